/*
 * Binds the fourteen views of the order info screen into fields of ChxBaseInfoActivity by resource
 * id, and clears them in unbind. The one-argument constructor uses the window's decor view as the
 * search root and hands off to the two-argument one. ChxBaseInfoActivity.onCreate writes into
 * these rows right after super.onCreate, so they must be bound by then.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class ChxBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ChxBaseInfoActivity target;

  public ChxBaseInfoActivity_ViewBinding(ChxBaseInfoActivity target) {
    // The content view has to be set first, otherwise the required lookups below find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChxBaseInfoActivity_ViewBinding(ChxBaseInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from source or the view
    // is of another class, so every one of these ids must exist in each subclass's layout.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoContact = Utils.findRequiredViewAsType(source, R.id.form_info_contact, "field 'formInfoContact'", FormInfoItem.class);
    target.formInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.form_info_contact_phone, "field 'formInfoContactPhone'", FormInfoItem.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    // These three section containers are the ones onCreate hides when their bit in showInfoType is
    // clear; llContainer is bound but not used by the base activity.
    target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
    target.llAgentInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_info, "field 'llAgentInfo'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChxBaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than run twice.
    this.target = null;

    // Dropping the view references lets the views be collected once the activity is gone.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantLocation = null;
    target.formInfoInsuranceType = null;
    target.formInfoContact = null;
    target.formInfoContactPhone = null;
    target.formInfoAgentName = null;
    target.formInfoAgentPhone = null;
    target.formInfoAddress = null;
    target.llInsurantInfo = null;
    target.llContactInfo = null;
    target.llAgentInfo = null;
    target.llContainer = null;
  }
}
