/*
 * Binds the order-detail screen's form rows, containers, section titles and confirm button from a
 * layout into fields of NursingStationOrderDetailActivity, on top of the base info binding. The
 * constructor first lets the superclass bind its own views. It then looks up each required view by
 * id and casts it, failing with a message that names the field if the view is absent or of the
 * wrong type. Taps on the confirm button reach onViewClicked through a debouncing listener. unbind
 * undoes this work: it clears every field, detaches the listener, then lets the superclass clear
 * its part, and it may run only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingStationOrderDetailActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  /**
   * Held so that unbind can reach the activity; set to null on unbind, where it also marks the
   * bindings as already cleared.
   */
  private NursingStationOrderDetailActivity target;

  /**
   * Kept apart from target.tvConfirm so that unbind can still remove the click listener after the
   * activity's field has been nulled.
   */
  private View tvConfirmView;

  public NursingStationOrderDetailActivity_ViewBinding(
      NursingStationOrderDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NursingStationOrderDetailActivity_ViewBinding(final NursingStationOrderDetailActivity target,
      View source) {
    // The base binding runs first, so the views it owns are bound before this class adds its own.
    super(target, source);

    this.target = target;

    target.formInfoCheckPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPrimaryAssessment'", FormInfoItem.class);
    target.formInfoReevaluationAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_assessment, "field 'formInfoReevaluationAssessment'", FormInfoItem.class);
    target.formInfoAllotAttendant = Utils.findRequiredViewAsType(source, R.id.form_info_allot_attendant, "field 'formInfoAllotAttendant'", FormInfoItem.class);
    target.formInfoAllotQualityController = Utils.findRequiredViewAsType(source, R.id.form_info_allot_quality_controller, "field 'formInfoAllotQualityController'", FormInfoItem.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
    target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
    target.llQualityControllerInfo = Utils.findRequiredViewAsType(source, R.id.ll_quality_controller_info, "field 'llQualityControllerInfo'", LinearLayout.class);
    View view;
    // The confirm view is fetched untyped first because it has two roles: the TextView field and
    // the source of clicks.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitleAttendant = Utils.findRequiredViewAsType(source, R.id.tv_title_attendant, "field 'tvTitleAttendant'", TextView.class);
    target.tvTitleQualityController = Utils.findRequiredViewAsType(source, R.id.tv_title_quality_controller, "field 'tvTitleQualityController'", TextView.class);
    target.tvTitleNursingPlan = Utils.findRequiredViewAsType(source, R.id.tv_title_nursing_plan, "field 'tvTitleNursingPlan'", TextView.class);
    target.formInfoAttendantClockInRecord = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_clock_in_record, "field 'formInfoAttendantClockInRecord'", FormInfoItem.class);
    target.formInfoAttendants = Utils.findRequiredViewAsType(source, R.id.form_info_attendants, "field 'formInfoAttendants'", FormInfoItem.class);
    target.formInfoQualityControllerClockInRecord = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_clock_in_record, "field 'formInfoQualityControllerClockInRecord'", FormInfoItem.class);
    target.formInfoQualityControllers = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controllers, "field 'formInfoQualityControllers'", FormInfoItem.class);
    target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
    target.llAttendant = Utils.findRequiredViewAsType(source, R.id.ll_attendant, "field 'llAttendant'", LinearLayout.class);
    target.llQualityController = Utils.findRequiredViewAsType(source, R.id.ll_quality_controller, "field 'llQualityController'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NursingStationOrderDetailActivity target = this.target;
    // A second call fails here instead of nulling fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoCheckPrimaryAssessment = null;
    target.formInfoReevaluationAssessment = null;
    target.formInfoAllotAttendant = null;
    target.formInfoAllotQualityController = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantPhone = null;
    target.llAttendantInfo = null;
    target.formInfoQualityControllerName = null;
    target.formInfoQualityControllerPhone = null;
    target.llQualityControllerInfo = null;
    target.tvConfirm = null;
    target.tvTitleAttendant = null;
    target.tvTitleQualityController = null;
    target.tvTitleNursingPlan = null;
    target.formInfoAttendantClockInRecord = null;
    target.formInfoAttendants = null;
    target.formInfoQualityControllerClockInRecord = null;
    target.formInfoQualityControllers = null;
    target.llNursingPlans = null;
    target.llAttendant = null;
    target.llQualityController = null;

    // Detaching the listener drops the anonymous class's reference to target, so the button no
    // longer holds the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // The superclass clears its fields last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
