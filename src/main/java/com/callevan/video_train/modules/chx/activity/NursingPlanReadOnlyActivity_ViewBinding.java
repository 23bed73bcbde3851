/*
 * Binds every annotated view field of NursingPlanReadOnlyActivity by looking up its id in a source
 * view, and clears them all on unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so the content view must already be set. Each lookup requires the view
 * to exist and to have the declared type. After unbind the target reference is dropped, and a
 * second unbind throws.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingPlanReadOnlyActivity_ViewBinding implements Unbinder {
  private NursingPlanReadOnlyActivity target;

  /**
   * Looks up views in the whole window through the decor view.
   */
  public NursingPlanReadOnlyActivity_ViewBinding(NursingPlanReadOnlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NursingPlanReadOnlyActivity_ViewBinding(NursingPlanReadOnlyActivity target,
      View source) {
    this.target = target;

    // Each lookup names its field so that a missing or wrongly typed view can be reported against
    // that field.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoHospitalizationNum = Utils.findRequiredViewAsType(source, R.id.form_info_hospitalization_num, "field 'formInfoHospitalizationNum'", FormInfoItem.class);
    target.tvNursingDesc = Utils.findRequiredViewAsType(source, R.id.tv_nursing_desc, "field 'tvNursingDesc'", TextView.class);
    target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
    target.formInfoFrom = Utils.findRequiredViewAsType(source, R.id.form_info_from, "field 'formInfoFrom'", FormInfoItem.class);
    target.formInfoTo = Utils.findRequiredViewAsType(source, R.id.form_info_to, "field 'formInfoTo'", FormInfoItem.class);
    target.formInfoServiceTime = Utils.findRequiredViewAsType(source, R.id.form_info_service_time, "field 'formInfoServiceTime'", FormInfoItem.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSignature'", TextView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.formInfoServiceTimeHours = Utils.findRequiredViewAsType(source, R.id.form_info_service_time_hours, "field 'formInfoServiceTimeHours'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    NursingPlanReadOnlyActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding view references after unbinding.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoHospitalizationNum = null;
    target.tvNursingDesc = null;
    target.llInsurantInfo = null;
    target.formInfoFrom = null;
    target.formInfoTo = null;
    target.formInfoServiceTime = null;
    target.llContainer = null;
    target.tvSignature = null;
    target.rlSign = null;
    target.formInfoServiceTimeHours = null;
  }
}
