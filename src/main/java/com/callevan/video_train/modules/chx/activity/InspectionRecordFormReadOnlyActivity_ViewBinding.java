/*
 * Connects InspectionRecordFormReadOnlyActivity to its layout. The two-argument constructor finds
 * each view by resource id under a root view and assigns it to the matching activity field, and
 * unbind nulls all of those fields. No listeners are attached here, so the activity wires the
 * confirm view itself. unbind must follow construction and may run only once, since a second call
 * throws.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class InspectionRecordFormReadOnlyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a repeated call.
   */
  private InspectionRecordFormReadOnlyActivity target;

  /**
   * Uses the window's decor view as the search root, so the ids must exist in the activity's
   * window hierarchy once its content view is set.
   */
  public InspectionRecordFormReadOnlyActivity_ViewBinding(
      InspectionRecordFormReadOnlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectionRecordFormReadOnlyActivity_ViewBinding(
      InspectionRecordFormReadOnlyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong class, and
    // the quoted string only names the field in that error. Lookups run in order, so a missing
    // view stops the constructor and leaves later fields unassigned.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantBirthday = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_birthday, "field 'formInfoInsurantBirthday'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.formInfoAssessmentTermOfValidity = Utils.findRequiredViewAsType(source, R.id.form_info_assessment_term_of_validity, "field 'formInfoAssessmentTermOfValidity'", FormInfoItem.class);
    target.formInfoTemperature = Utils.findRequiredViewAsType(source, R.id.form_info_temperature, "field 'formInfoTemperature'", FormInfoItem.class);
    target.formInfoPulse = Utils.findRequiredViewAsType(source, R.id.form_info_pulse, "field 'formInfoPulse'", FormInfoItem.class);
    target.formInfoBreathe = Utils.findRequiredViewAsType(source, R.id.form_info_breathe, "field 'formInfoBreathe'", FormInfoItem.class);
    target.formInfoBloodPressure = Utils.findRequiredViewAsType(source, R.id.form_info_blood_pressure, "field 'formInfoBloodPressure'", FormInfoItem.class);
    target.llQualityControlQuestions = Utils.findRequiredViewAsType(source, R.id.ll_quality_control_questions, "field 'llQualityControlQuestions'", LinearLayout.class);
    target.tvUnwell = Utils.findRequiredViewAsType(source, R.id.tv_unwell, "field 'tvUnwell'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvNursingProblem = Utils.findRequiredViewAsType(source, R.id.tv_nursing_problem, "field 'tvNursingProblem'", TextView.class);
    target.tvNursingMeasures = Utils.findRequiredViewAsType(source, R.id.tv_nursing_measures, "field 'tvNursingMeasures'", TextView.class);
    target.llRecentDevelopmentsQuestions = Utils.findRequiredViewAsType(source, R.id.ll_recent_developments_questions, "field 'llRecentDevelopmentsQuestions'", LinearLayout.class);
    target.tvTrainEffect = Utils.findRequiredViewAsType(source, R.id.tv_train_effect, "field 'tvTrainEffect'", TextView.class);
    // Confirm is bound as a plain field, with no handler, because the activity either hides it or
    // sets its own click listener.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTrainContent = Utils.findRequiredViewAsType(source, R.id.tv_train_content, "field 'tvTrainContent'", TextView.class);
    target.tvTrainWay = Utils.findRequiredViewAsType(source, R.id.tv_train_way, "field 'tvTrainWay'", TextView.class);
    target.tvUnwellAnswer = Utils.findRequiredViewAsType(source, R.id.tv_unwell_answer, "field 'tvUnwellAnswer'", TextView.class);
    target.tvEvaluateAnswer = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_answer, "field 'tvEvaluateAnswer'", TextView.class);
    target.tvTrainEffectRemark = Utils.findRequiredViewAsType(source, R.id.tv_train_effect_remark, "field 'tvTrainEffectRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    InspectionRecordFormReadOnlyActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; any later use of
    // them throws a NullPointerException.
    target.formInfoInsurantName = null;
    target.formInfoInsurantBirthday = null;
    target.formInfoInsurantSex = null;
    target.tvDesc = null;
    target.formInfoAssessmentTermOfValidity = null;
    target.formInfoTemperature = null;
    target.formInfoPulse = null;
    target.formInfoBreathe = null;
    target.formInfoBloodPressure = null;
    target.llQualityControlQuestions = null;
    target.tvUnwell = null;
    target.tvEvaluate = null;
    target.tvNursingProblem = null;
    target.tvNursingMeasures = null;
    target.llRecentDevelopmentsQuestions = null;
    target.tvTrainEffect = null;
    target.tvConfirm = null;
    target.tvOther = null;
    target.tvTrainContent = null;
    target.tvTrainWay = null;
    target.tvUnwellAnswer = null;
    target.tvEvaluateAnswer = null;
    target.tvTrainEffectRemark = null;
  }
}
