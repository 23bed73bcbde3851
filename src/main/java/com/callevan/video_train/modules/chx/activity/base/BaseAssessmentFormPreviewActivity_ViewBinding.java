/*
 * Binds ten views of the assessment form preview screen into fields of
 * BaseAssessmentFormPreviewActivity by resource id, and clears them again in unbind. The
 * one-argument constructor searches the window's decor view and hands off to the two-argument one,
 * which does the lookups. Each lookup throws, naming the field, when the id is absent or the view
 * is of another class.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class BaseAssessmentFormPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BaseAssessmentFormPreviewActivity target;

  public BaseAssessmentFormPreviewActivity_ViewBinding(
      BaseAssessmentFormPreviewActivity target) {
    // The decor view is the root of the whole window, so the content view must be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAssessmentFormPreviewActivity_ViewBinding(BaseAssessmentFormPreviewActivity target,
      View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; the quoted text
    // is used only in the exception message.
    target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
    target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.formInfoOnTheJobType = Utils.findRequiredViewAsType(source, R.id.form_info_on_the_job_type, "field 'formInfoOnTheJobType'", FormInfoItem.class);
    target.tvReevaluationDesc = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_desc, "field 'tvReevaluationDesc'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAssessment = Utils.findRequiredViewAsType(source, R.id.tv_assessment, "field 'tvAssessment'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseAssessmentFormPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    // Nulling the fields drops the activity's references to its views so they can be collected.
    target.insurantName = null;
    target.insurantIdCardNum = null;
    target.llQuestions = null;
    target.tvType = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.formInfoOnTheJobType = null;
    target.tvReevaluationDesc = null;
    target.tvScore = null;
    target.tvAssessment = null;
  }
}
