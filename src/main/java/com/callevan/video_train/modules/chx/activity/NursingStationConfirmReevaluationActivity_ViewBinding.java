/*
 * Binds the four info rows and the confirm button of NursingStationConfirmReevaluationActivity, on
 * top of the bindings made by ChxBaseInfoActivity_ViewBinding. The constructor calls super first,
 * so the base fields are bound before these. Clicks on the confirm button go through a debouncing
 * listener to onViewClicked. unbind nulls these fields, detaches the listener and then lets the
 * base class clear its own bindings.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingStationConfirmReevaluationActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private NursingStationConfirmReevaluationActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewConfirm;

  public NursingStationConfirmReevaluationActivity_ViewBinding(
      NursingStationConfirmReevaluationActivity target) {
    // Looks up views in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NursingStationConfirmReevaluationActivity_ViewBinding(
      NursingStationConfirmReevaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.formInfoPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment, "field 'formInfoPrimaryAssessment'", FormInfoItem.class);
    target.formInfoReviewerName = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_name, "field 'formInfoReviewerName'", FormInfoItem.class);
    target.formInfoReviewerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_phone, "field 'formInfoReviewerPhone'", FormInfoItem.class);
    target.formInfoReevaluationForm = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_form, "field 'formInfoReevaluationForm'", FormInfoItem.class);
    // Looked up as a plain View because only its click is needed and no field receives it.
    viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // A debouncing listener forwards clicks to onViewClicked while ignoring rapid repeat taps.
    viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NursingStationConfirmReevaluationActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoPrimaryAssessment = null;
    target.formInfoReviewerName = null;
    target.formInfoReviewerPhone = null;
    target.formInfoReevaluationForm = null;

    // Removing the listener drops the anonymous listener's link to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // Called last so the base class clears its fields after this subclass has cleaned up.
    super.unbind();
  }
}
