/*
 * Binds the activity's annotated view fields to views found under a source view and sends confirm
 * clicks to onViewClicked. The one-argument constructor uses the window's decor view as the
 * source. unbind clears every bound field and removes the click listener.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingPlanEditableActivity_ViewBinding implements Unbinder {
  private NursingPlanEditableActivity target;

  /**
   * Keeps the confirm view so unbind can remove the listener attached to it.
   */
  private View view7f08042e;

  public NursingPlanEditableActivity_ViewBinding(NursingPlanEditableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NursingPlanEditableActivity_ViewBinding(final NursingPlanEditableActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires a view with that id and type under source. The quoted text names the
    // field in the error raised when it is missing.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoHospitalizationNum = Utils.findRequiredViewAsType(source, R.id.form_info_hospitalization_num, "field 'formInfoHospitalizationNum'", FormInfoItem.class);
    target.etNursingDesc = Utils.findRequiredViewAsType(source, R.id.et_nursing_desc, "field 'etNursingDesc'", EditText.class);
    target.llInsurantInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_info, "field 'llInsurantInfo'", LinearLayout.class);
    target.formInfoFrom = Utils.findRequiredViewAsType(source, R.id.form_info_from, "field 'formInfoFrom'", FormInfoItem.class);
    target.formInfoTo = Utils.findRequiredViewAsType(source, R.id.form_info_to, "field 'formInfoTo'", FormInfoItem.class);
    target.formInfoServiceTime = Utils.findRequiredViewAsType(source, R.id.form_info_service_time, "field 'formInfoServiceTime'", FormInfoItem.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.formInfoServiceTimeHours = Utils.findRequiredViewAsType(source, R.id.form_info_service_time_hours, "field 'formInfoServiceTimeHours'", FormInfoItem.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f08042e = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // onViewClicked twice and send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NursingPlanEditableActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoHospitalizationNum = null;
    target.etNursingDesc = null;
    target.llInsurantInfo = null;
    target.formInfoFrom = null;
    target.formInfoTo = null;
    target.formInfoServiceTime = null;
    target.llContainer = null;
    target.formInfoServiceTimeHours = null;

    // Removing the listener drops the click handler's reference to the activity.
    view7f08042e.setOnClickListener(null);
    view7f08042e = null;
  }
}
