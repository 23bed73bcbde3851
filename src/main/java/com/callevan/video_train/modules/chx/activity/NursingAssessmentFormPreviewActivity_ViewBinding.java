/*
 * Looks up each view of the nursing assessment preview screen by resource id and stores it in the
 * matching field of NursingAssessmentFormPreviewActivity, then sets those fields back to null on
 * unbind(). The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any root passed in, so the layout must already be in place before either runs.
 * Binding happens once per instance: after unbind() the target reference is null, and calling
 * unbind() again throws.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingAssessmentFormPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only from construction until unbind(). It also works as the flag that
     * tells whether the bindings are still live.
     */
    private NursingAssessmentFormPreviewActivity target;

    /**
     * Searches from the decor view, which spans the whole window including the content view, so
     * call this only after the activity's layout has been set.
     */
    public NursingAssessmentFormPreviewActivity_ViewBinding(NursingAssessmentFormPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing under source or if the view is not of the requested
     * class. The quoted string names the field in that error message. As a result, any layout used
     * here must contain all 29 ids below.
     */
    public NursingAssessmentFormPreviewActivity_ViewBinding(NursingAssessmentFormPreviewActivity target, View source) {
        this.target = target;

        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantSex = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_sex, "field 'formInfoInsurantSex'", FormInfoItem.class);
        target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoOnTheJobType = Utils.findRequiredViewAsType(source, R.id.form_info_on_the_job_type, "field 'formInfoOnTheJobType'", FormInfoItem.class);
        target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
        target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoRelation = Utils.findRequiredViewAsType(source, R.id.form_info_relation, "field 'formInfoRelation'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoMailAddress = Utils.findRequiredViewAsType(source, R.id.form_info_mail_address, "field 'formInfoMailAddress'", FormInfoItem.class);
        target.formInfoBecomeAttendant = Utils.findRequiredViewAsType(source, R.id.form_info_become_attendant, "field 'formInfoBecomeAttendant'", FormInfoItem.class);
        target.formInfoIfHaveAttendantCert = Utils.findRequiredViewAsType(source, R.id.form_info_if_have_attendant_cert, "field 'formInfoIfHaveAttendantCert'", FormInfoItem.class);
        target.formInfoCertNum = Utils.findRequiredViewAsType(source, R.id.form_info_cert_num, "field 'formInfoCertNum'", FormInfoItem.class);
        target.formInfoCertName = Utils.findRequiredViewAsType(source, R.id.form_info_cert_name, "field 'formInfoCertName'", FormInfoItem.class);
        target.formInfoTime = Utils.findRequiredViewAsType(source, R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
        target.formInfoCertCompany = Utils.findRequiredViewAsType(source, R.id.form_info_cert_company, "field 'formInfoCertCompany'", FormInfoItem.class);
        target.llAttendantCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_info, "field 'llAttendantCertInfo'", LinearLayout.class);
        target.llAttendantCertContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendant_cert_container, "field 'llAttendantCertContainer'", LinearLayout.class);
        // tvConfirm is bound only as a field and no click listener is attached here, so any click
        // handling for it has to be set up by the activity itself.
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantSex = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_sex, "field 'formInfoAttendantSex'", FormInfoItem.class);
        target.formInfoAttendantAge = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_age, "field 'formInfoAttendantAge'", FormInfoItem.class);
        target.formInfoAttendantRelation = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_relation, "field 'formInfoAttendantRelation'", FormInfoItem.class);
        target.formInfoAttendantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_id_card_num, "field 'formInfoAttendantIdCardNum'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is copied into a local before the field is nulled. The clearing below can
        // then still reach its views while the binding already reports itself as cleared.
        NursingAssessmentFormPreviewActivity target = this.target;
        // The first unbind() nulls target, so a second call fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree so those views can
        // be collected. Any use of these fields after unbind() gives a NullPointerException.
        target.formInfoInsurantName = null;
        target.formInfoInsurantSex = null;
        target.formInfoInsurantAge = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoOnTheJobType = null;
        target.formInfoInsuranceType = null;
        target.formInfoAddress = null;
        target.llQuestions = null;
        target.formInfoAgentName = null;
        target.formInfoRelation = null;
        target.formInfoAgentPhone = null;
        target.formInfoMailAddress = null;
        target.formInfoBecomeAttendant = null;
        target.formInfoIfHaveAttendantCert = null;
        target.formInfoCertNum = null;
        target.formInfoCertName = null;
        target.formInfoTime = null;
        target.formInfoCertCompany = null;
        target.llAttendantCertInfo = null;
        target.llAttendantCertContainer = null;
        target.tvConfirm = null;
        target.llBottom = null;
        target.formInfoAttendantName = null;
        target.formInfoAttendantSex = null;
        target.formInfoAttendantAge = null;
        target.formInfoAttendantRelation = null;
        target.formInfoAttendantIdCardNum = null;
        target.formInfoAttendantPhone = null;
        target.llAttendantInfo = null;
    }
}
