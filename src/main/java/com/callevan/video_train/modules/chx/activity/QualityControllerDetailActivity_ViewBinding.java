/*
 * Binds the quality controller detail screen's views into fields of its activity and clears them
 * again on unbind. The constructor first lets the base binding fill the inherited fields, then
 * looks up eleven views by id in the given root. unbind nulls those eleven and then hands off to
 * the base unbind, so a binding can be cleared only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class QualityControllerDetailActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private QualityControllerDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  public QualityControllerDetailActivity_ViewBinding(QualityControllerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityControllerDetailActivity_ViewBinding(QualityControllerDetailActivity target,
      View source) {
    // The base binding runs first, so the inherited fields are set before these subclass fields
    // are looked up.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not of the given
    // class; the quoted field name only labels that error.
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorker = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worker, "field 'formInfoAdjustNursingPlanWorker'", FormInfoItem.class);
    target.formInfoAdjustNursingPlanWorkePhone = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worke_phone, "field 'formInfoAdjustNursingPlanWorkePhone'", FormInfoItem.class);
    target.formInfoAdjustNursingPlan = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan, "field 'formInfoAdjustNursingPlan'", FormInfoItem.class);
    target.formInfoClockInInfo = Utils.findRequiredViewAsType(source, R.id.form_info_clock_in_info, "field 'formInfoClockInInfo'", FormInfoItem.class);
    target.tvClockIn = Utils.findRequiredViewAsType(source, R.id.tv_clock_in, "field 'tvClockIn'", TextView.class);
    target.llClockInRecord = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_record, "field 'llClockInRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QualityControllerDetailActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.llAttendantInfo = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.formInfoAdjustNursingPlanWorker = null;
    target.formInfoAdjustNursingPlanWorkePhone = null;
    target.formInfoAdjustNursingPlan = null;
    target.formInfoClockInInfo = null;
    target.tvClockIn = null;
    target.llClockInRecord = null;

    // Base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
