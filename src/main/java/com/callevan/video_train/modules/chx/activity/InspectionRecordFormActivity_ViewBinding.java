/*
 * Connects InspectionRecordFormActivity to its layout. The two-argument constructor finds each
 * view by resource id under a root view, stores it in a field of the activity, and gives the
 * confirm view a click handler that calls the activity's onViewClicked. unbind reverses this by
 * nulling every stored field and removing that handler. It must therefore run after construction
 * and only once, since a second call throws.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class InspectionRecordFormActivity_ViewBinding implements Unbinder {
  private InspectionRecordFormActivity target;

  /**
   * Kept only so unbind can detach the confirm click listener, because this view is not stored in
   * any activity field.
   */
  private View viewTvConfirm;

  /**
   * Searches from the window's decor view, so every id below must exist somewhere in the
   * activity's window hierarchy once its content view is set.
   */
  public InspectionRecordFormActivity_ViewBinding(InspectionRecordFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectionRecordFormActivity_ViewBinding(final InspectionRecordFormActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string only names the field in that error. Lookups run in this order, so the
    // first missing view aborts the constructor and leaves the later fields unassigned.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantBirthday = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_birthday, "field 'formInfoInsurantBirthday'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.formInfoAssessmentTermOfValidity = Utils.findRequiredViewAsType(source, R.id.form_info_assessment_term_of_validity, "field 'formInfoAssessmentTermOfValidity'", FormInfoItem.class);
    target.formInfoTemperature = Utils.findRequiredViewAsType(source, R.id.form_info_temperature, "field 'formInfoTemperature'", FormInfoItem.class);
    target.formInfoPulse = Utils.findRequiredViewAsType(source, R.id.form_info_pulse, "field 'formInfoPulse'", FormInfoItem.class);
    target.formInfoBreathe = Utils.findRequiredViewAsType(source, R.id.form_info_breathe, "field 'formInfoBreathe'", FormInfoItem.class);
    target.formInfoBloodPressure = Utils.findRequiredViewAsType(source, R.id.form_info_blood_pressure, "field 'formInfoBloodPressure'", FormInfoItem.class);
    target.llQualityControlQuestions = Utils.findRequiredViewAsType(source, R.id.ll_quality_control_questions, "field 'llQualityControlQuestions'", LinearLayout.class);
    target.rgUnwell = Utils.findRequiredViewAsType(source, R.id.rg_unwell, "field 'rgUnwell'", RadioGroup.class);
    target.etUnwell = Utils.findRequiredViewAsType(source, R.id.et_unwell, "field 'etUnwell'", EditText.class);
    target.rgEvaluate = Utils.findRequiredViewAsType(source, R.id.rg_evaluate, "field 'rgEvaluate'", RadioGroup.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.etNursingProblem = Utils.findRequiredViewAsType(source, R.id.et_nursing_problem, "field 'etNursingProblem'", EditText.class);
    target.etNursingMeasures = Utils.findRequiredViewAsType(source, R.id.et_nursing_measures, "field 'etNursingMeasures'", EditText.class);
    target.llRecentDevelopmentsQuestions = Utils.findRequiredViewAsType(source, R.id.ll_recent_developments_questions, "field 'llRecentDevelopmentsQuestions'", LinearLayout.class);
    target.llSkillTrainQuestions = Utils.findRequiredViewAsType(source, R.id.ll_skill_train_questions, "field 'llSkillTrainQuestions'", LinearLayout.class);
    target.rgTrainWay = Utils.findRequiredViewAsType(source, R.id.rg_train_way, "field 'rgTrainWay'", RadioGroup.class);
    target.rgTrainEffect = Utils.findRequiredViewAsType(source, R.id.rg_train_effect, "field 'rgTrainEffect'", RadioGroup.class);
    target.etTrainEffect = Utils.findRequiredViewAsType(source, R.id.et_train_effect, "field 'etTrainEffect'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.cbExpandFold = Utils.findRequiredViewAsType(source, R.id.cb_expand_fold, "field 'cbExpandFold'", CheckBox.class);
    target.llExpandFold = Utils.findRequiredViewAsType(source, R.id.ll_expand_fold, "field 'llExpandFold'", LinearLayout.class);
    // The confirm view is looked up without a type check because only setOnClickListener is
    // needed. The debouncing listener lets a quick repeat tap be dropped instead of reaching
    // onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InspectionRecordFormActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail with an exception instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoInsurantName = null;
    target.formInfoInsurantBirthday = null;
    target.formInfoInsurantSex = null;
    target.etDesc = null;
    target.formInfoAssessmentTermOfValidity = null;
    target.formInfoTemperature = null;
    target.formInfoPulse = null;
    target.formInfoBreathe = null;
    target.formInfoBloodPressure = null;
    target.llQualityControlQuestions = null;
    target.rgUnwell = null;
    target.etUnwell = null;
    target.rgEvaluate = null;
    target.etEvaluate = null;
    target.etNursingProblem = null;
    target.etNursingMeasures = null;
    target.llRecentDevelopmentsQuestions = null;
    target.llSkillTrainQuestions = null;
    target.rgTrainWay = null;
    target.rgTrainEffect = null;
    target.etTrainEffect = null;
    target.etOther = null;
    target.cbExpandFold = null;
    target.llExpandFold = null;

    // Removing the listener drops the anonymous listener's hold on the activity, which the view
    // would otherwise keep through it.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
