/*
 * Connects ReevaluationReadOnlyActivity's seven annotated view fields to views in its layout and
 * clears them again on unbind. No click listeners are attached here; the activity sets its own
 * press listeners in onCreate. The base binding handles the inherited fields, running first on
 * bind and last on unbind.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class ReevaluationReadOnlyActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private ReevaluationReadOnlyActivity target;

  @UiThread
  public ReevaluationReadOnlyActivity_ViewBinding(ReevaluationReadOnlyActivity target) {
    // Searches the whole window content for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReevaluationReadOnlyActivity_ViewBinding(ReevaluationReadOnlyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, with the quoted field
    // name in the message.
    target.formInfoNursingLevel = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_level, "field 'formInfoNursingLevel'", FormInfoItem.class);
    target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
    target.formInfoReevaluationForm = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_form, "field 'formInfoReevaluationForm'", FormInfoItem.class);
    target.tvIfPass = Utils.findRequiredViewAsType(source, R.id.tv_if_pass, "field 'tvIfPass'", TextView.class);
    target.tvReevaluationResult = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_result, "field 'tvReevaluationResult'", TextView.class);
    target.formInfoCareLevel = Utils.findRequiredViewAsType(source, R.id.form_info_care_level, "field 'formInfoCareLevel'", FormInfoItem.class);
    target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReevaluationReadOnlyActivity target = this.target;
    // Calling unbind twice throws rather than quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree before the base class
    // clears its own.
    target.formInfoNursingLevel = null;
    target.formInfoCheckPreliminaryAssessment = null;
    target.formInfoReevaluationForm = null;
    target.tvIfPass = null;
    target.tvReevaluationResult = null;
    target.formInfoCareLevel = null;
    target.llCareLevel = null;

    super.unbind();
  }
}
