/*
 * Binds the six views that AttendantDetailActivity declares and clears them again. The superclass
 * binding handles the base info screen's fields, binding first in the constructor and releasing
 * last in unbind. Each lookup fails with an IllegalStateException if its id is missing from the
 * root or the view has another type.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class AttendantDetailActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private AttendantDetailActivity target;

  /**
   * Searches the window's decor view, so all six ids must be in the activity's current content.
   */
  public AttendantDetailActivity_ViewBinding(AttendantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The superclass fields are bound before these, and the activity is kept so unbind can find it.
   */
  public AttendantDetailActivity_ViewBinding(AttendantDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
    target.formInfoClockInInfo = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_info, "field 'formInfoClockInInfo'", FormInfoItem.class);
  }

  @Override
  public void unbind() {
    AttendantDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    // Mirrors the constructor field for field; a new binding needs a matching release here.
    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.llNursingPlans = null;
    target.formInfoClockInInfo = null;

    // The base screen's fields are released last.
    super.unbind();
  }
}
