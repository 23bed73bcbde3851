/*
 * Binds the activity's annotated view fields to the views under a given root and later undoes that
 * binding. The constructor looks up each id with Utils.findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type. It also attaches a debouncing click listener to the
 * confirm button that calls onViewClicked. unbind nulls every field and detaches that listener,
 * and it may run only once per binding.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class PrimaryAssessmentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the binding as already cleared.
     */
    private PrimaryAssessmentDetailActivity target;

    /**
     * Kept separately so unbind can still remove its click listener after the target's tvConfirm
     * field has been nulled.
     */
    private View tvConfirmView;

    /**
     * Uses the window's decor view as root, so the activity's content view must already be set
     * before this constructor runs, or the required lookups fail.
     */
    public PrimaryAssessmentDetailActivity_ViewBinding(PrimaryAssessmentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrimaryAssessmentDetailActivity_ViewBinding(final PrimaryAssessmentDetailActivity target, View source) {
        this.target = target;

        target.formInfoInsurantName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_name, "field 'formInfoInsurantName'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_card_num, "field 'formInfoAgentIdCardNum'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.formInfoPrimaryAssessmentForm = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment_form, "field 'formInfoPrimaryAssessmentForm'", FormInfoItem.class);
        target.formInfoNursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.form_info_nursing_assessment_form, "field 'formInfoNursingAssessmentForm'", FormInfoItem.class);
        target.insurantPhoto = Utils.findRequiredViewAsType(source, R.id.insurant_photo, "field 'insurantPhoto'", UploadImageHorizontalScrollView.class);
        target.insurantHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.insurant_household_register, "field 'insurantHouseholdRegister'", UploadImageHorizontalScrollView.class);
        target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", UploadImageHorizontalScrollView.class);
        target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
        target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreement'", UploadImageHorizontalScrollView.class);
        target.llInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_id_card_info, "field 'llInsurantIdCardInfo'", LinearLayout.class);
        target.llAgentIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_id_card_info, "field 'llAgentIdCardInfo'", LinearLayout.class);
        target.llSupplementInfo = Utils.findRequiredViewAsType(source, R.id.ll_supplement_info, "field 'llSupplementInfo'", LinearLayout.class);
        target.llServiceAgreement = Utils.findRequiredViewAsType(source, R.id.ll_service_agreement, "field 'llServiceAgreement'", LinearLayout.class);
        target.improveInfo = Utils.findRequiredViewAsType(source, R.id.improve_info, "field 'improveInfo'", UploadImageHorizontalScrollView.class);
        // The confirm view is fetched once as a plain View, so the same instance both fills
        // tvConfirm and receives the listener. The description string names both uses for the
        // error message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llImproveInfo = Utils.findRequiredViewAsType(source, R.id.ll_improve_info, "field 'llImproveInfo'", LinearLayout.class);
        target.ivInsuranceCardForground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground'", ScaleImageView.class);
        target.ivInsuranceCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground'", ScaleImageView.class);
        target.insurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.insurant_video_auth, "field 'insurantVideoAuth'", UploadImageHorizontalScrollView.class);
        target.llInsurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.ll_insurant_video_auth, "field 'llInsurantVideoAuth'", LinearLayout.class);
        target.tvNursingAssessmentFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_nursing_assessment_form_title, "field 'tvNursingAssessmentFormTitle'", TextView.class);
        target.llInsuranceCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurance_card_info, "field 'llInsuranceCardInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrimaryAssessmentDetailActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared before the fields, so a repeat call fails at the check
        // above.
        this.target = null;

        target.formInfoInsurantName = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoAgentName = null;
        target.formInfoAgentIdCardNum = null;
        target.formInfoAgentPhone = null;
        target.formInfoPrimaryAssessmentForm = null;
        target.formInfoNursingAssessmentForm = null;
        target.insurantPhoto = null;
        target.insurantHouseholdRegister = null;
        target.assist = null;
        target.supplementInfo = null;
        target.serviceAgreement = null;
        target.llInsurantIdCardInfo = null;
        target.llAgentIdCardInfo = null;
        target.llSupplementInfo = null;
        target.llServiceAgreement = null;
        target.improveInfo = null;
        target.tvConfirm = null;
        target.llImproveInfo = null;
        target.ivInsuranceCardForground = null;
        target.ivInsuranceCardBackground = null;
        target.insurantVideoAuth = null;
        target.llInsurantVideoAuth = null;
        target.tvNursingAssessmentFormTitle = null;
        target.llInsuranceCardInfo = null;

        // Removing the listener drops the anonymous listener's reference to the activity, which it
        // captured through target.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
