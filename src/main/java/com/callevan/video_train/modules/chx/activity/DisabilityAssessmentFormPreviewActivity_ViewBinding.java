/*
 * Binds the preview activity's view fields to views under a root view and clears them again. The
 * one-argument constructor takes the activity window's decor view as the root and delegates to the
 * two-argument one. That constructor looks up each id with a required, typed lookup and stores the
 * result in the matching field. unbind nulls every field and the stored target, so it can succeed
 * only once per binding instance.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

/**
 * Implements Unbinder so its owner can release the view references; it holds the activity only
 * from construction until unbind.
 */
public class DisabilityAssessmentFormPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards is how unbind recognises that the
   * bindings were already cleared.
   */
  private DisabilityAssessmentFormPreviewActivity target;

  public DisabilityAssessmentFormPreviewActivity_ViewBinding(
      DisabilityAssessmentFormPreviewActivity target) {
    // The decor view is the window's top-level view, so ids in the activity's content are found
    // beneath it; the content must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DisabilityAssessmentFormPreviewActivity_ViewBinding(
      DisabilityAssessmentFormPreviewActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, fails here with an
    // IllegalStateException whose message includes the quoted field description.
    target.formInfoInsurantName = Utils.findRequiredViewAsType(source,
        R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
    target.formInfoInsurantSex = Utils.findRequiredViewAsType(source,
        R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
    target.formInfoInsurantAge = Utils.findRequiredViewAsType(source,
        R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
    target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source,
        R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
    target.formInfoOnTheJobType = Utils.findRequiredViewAsType(source,
        R.id.form_info_on_the_job_type, "field 'formInfoOnTheJobType'", FormInfoItem.class);
    target.formInfoInsuranceType = Utils.findRequiredViewAsType(source,
        R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
    target.formInfoAddress = Utils.findRequiredViewAsType(source,
        R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
    target.formInfoAddressDetail = Utils.findRequiredViewAsType(source,
        R.id.form_info_address_detail, "field 'formInfoAddressDetail'", FormInfoItem.class);
    // The container that buildPreviewQuestions appends question, answer and divider rows to.
    target.llQuestions = Utils.findRequiredViewAsType(source,
        R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
    target.formInfoAgentName = Utils.findRequiredViewAsType(source,
        R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
    target.formInfoRelation = Utils.findRequiredViewAsType(source,
        R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
    target.formInfoAgentPhone = Utils.findRequiredViewAsType(source,
        R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
    target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source,
        R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
    target.formInfoBecomeAttendant = Utils.findRequiredViewAsType(source,
        R.id.form_info_become_attendant, "field 'formInfoBecomeAttendant'", FormInfoItem.class);
    target.formInfoFamilyType = Utils.findRequiredViewAsType(source,
        R.id.form_info_family_type, "field 'formInfoFamilyType'", FormInfoItem.class);
    target.formInfoAttendantName = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
    target.formInfoAttendantSex = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_sex, "field 'formInfoAttendantSex'", FormInfoItem.class);
    target.formInfoAttendantAge = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_age, "field 'formInfoAttendantAge'", FormInfoItem.class);
    target.formInfoAttendantRelation = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_relation, "field 'formInfoAttendantRelation'", FormInfoItem.class);
    target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
    target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source,
        R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
    target.formInfoHaveAttendantCert = Utils.findRequiredViewAsType(source,
        R.id.form_info_have_attendant_cert, "field 'formInfoHaveAttendantCert'", FormInfoItem.class);
    target.formInfoCertNum = Utils.findRequiredViewAsType(source,
        R.id.form_info_cert_num, "field 'formInfoCertNum'", FormInfoItem.class);
    target.formInfoCertName = Utils.findRequiredViewAsType(source,
        R.id.form_info_cert_name, "field 'formInfoCertName'", FormInfoItem.class);
    target.formInfoTime = Utils.findRequiredViewAsType(source,
        R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
    target.formInfoCertCompany = Utils.findRequiredViewAsType(source,
        R.id.form_info_cert_company, "field 'formInfoCertCompany'", FormInfoItem.class);
    // This container and the attendant ones around it are the sections onCreate shows or hides
    // according to the chosen answers.
    target.llAttendantCertInfo = Utils.findRequiredViewAsType(source,
        R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
    target.llAttendantCertContainer = Utils.findRequiredViewAsType(source,
        R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
    target.llAttendantInfo = Utils.findRequiredViewAsType(source,
        R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    // tvConfirm and llBottom are used only when the activity is started with the improve extra set
    // to true.
    target.tvConfirm = Utils.findRequiredViewAsType(source,
        R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source,
        R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llAttendantBaseInfo = Utils.findRequiredViewAsType(source,
        R.id.ll_attendant_base_info, "field 'llAttendantBaseInfo'", LinearLayout.class);
    // Bound last; each lookup is independent of the others, so their order does not change the
    // result.
    target.formInfoIfJoinTrain = Utils.findRequiredViewAsType(source,
        R.id.form_info_if_join_train, "field 'formInfoIfJoinTrain'", FormInfoItem.class);
  }

  /**
   * Throws on a second call: the first call nulls target, so a repeat fails with
   * IllegalStateException instead of doing nothing.
   */
  @Override
  public void unbind() {
    DisabilityAssessmentFormPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Drops each view reference so the activity no longer holds views after unbinding; any later
    // use of these fields in the activity sees null.
    target.formInfoInsurantName = null;
    target.formInfoInsurantSex = null;
    target.formInfoInsurantAge = null;
    target.formInfoInsurantIdCardNum = null;
    target.formInfoOnTheJobType = null;
    target.formInfoInsuranceType = null;
    target.formInfoAddress = null;
    target.formInfoAddressDetail = null;
    target.llQuestions = null;
    target.formInfoAgentName = null;
    target.formInfoRelation = null;
    target.formInfoAgentPhone = null;
    target.formInfoAgentIdNum = null;
    target.formInfoBecomeAttendant = null;
    target.formInfoFamilyType = null;
    target.formInfoAttendantName = null;
    target.formInfoAttendantSex = null;
    target.formInfoAttendantAge = null;
    target.formInfoAttendantRelation = null;
    target.formInfoAttendantIdCardNum = null;
    target.formInfoAttendantPhone = null;
    target.formInfoHaveAttendantCert = null;
    target.formInfoCertNum = null;
    target.formInfoCertName = null;
    target.formInfoTime = null;
    target.formInfoCertCompany = null;
    target.llAttendantCertInfo = null;
    target.llAttendantCertContainer = null;
    target.llAttendantInfo = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.llAttendantBaseInfo = null;
    // Every field assigned in the constructor is nulled here; adding a bound field requires a
    // matching lookup in the constructor and a matching line in this method.
    target.formInfoIfJoinTrain = null;
  }
}
