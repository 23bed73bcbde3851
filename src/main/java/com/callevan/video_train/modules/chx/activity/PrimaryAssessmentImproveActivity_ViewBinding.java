/*
 * Binds the improve activity's views by id from a root view into its fields, and routes clicks on
 * six views to the activity's single onViewClicked handler. The constructor looks up every id and
 * fails at once if a view is missing or has the wrong type. It keeps each clickable view in a
 * field of its own. unbind may run only once. It nulls the activity's view fields and detaches the
 * click listeners, so neither the activity nor the views keep references to each other.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.ClockInView;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class PrimaryAssessmentImproveActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null in unbind, which is how a second unbind is detected.
     */
    private PrimaryAssessmentImproveActivity target;
    /**
     * The six View fields keep each clickable view so unbind can remove its listener. Confirm and
     * save-draft are held only here, not on the activity.
     */
    private View viewInsuranceCardForground;
    private View viewInsuranceCardBackground;
    private View viewPrimaryAssessmentForm;
    private View viewNursingAssessmentForm;
    private View viewConfirm;
    private View viewSaveDraft;

    public PrimaryAssessmentImproveActivity_ViewBinding(PrimaryAssessmentImproveActivity primaryAssessmentImproveActivity) {
        // Uses the window's decor view as the root, so every id in the activity's content can be
        // reached. The content must already be set, or the required lookups throw.
        this(primaryAssessmentImproveActivity, primaryAssessmentImproveActivity.getWindow().getDecorView());
    }

    public PrimaryAssessmentImproveActivity_ViewBinding(final PrimaryAssessmentImproveActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not of the given class. The quoted text names the field in that error.
        target.llInsurantIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_insurant_id_card_info, "field 'llInsurantIdCardInfo'", LinearLayout.class);
        target.llAgentIdCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_agent_id_card_info, "field 'llAgentIdCardInfo'", LinearLayout.class);
        // Clickable views are found once, then cast and stored, so the field and the listener
        // refer to the same instance. The description names both the field and the method for
        // error messages.
        View view = Utils.findRequiredView(source, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground' and method 'onViewClicked'");
        target.ivInsuranceCardForground = Utils.castView(view, R.id.iv_insurance_card_forground, "field 'ivInsuranceCardForground'", ScaleImageView.class);
        this.viewInsuranceCardForground = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before the previous one
        // is handled, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards the tapped view, so onViewClicked can tell the six
                // sources apart only through v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Same pattern as the front image: one lookup feeds the field, the stored view and the
        // listener.
        View view2 = Utils.findRequiredView(source, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground' and method 'onViewClicked'");
        target.ivInsuranceCardBackground = Utils.castView(view2, R.id.iv_insurance_card_background, "field 'ivInsuranceCardBackground'", ScaleImageView.class);
        this.viewInsuranceCardBackground = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here, plain lookups with no listener follow. Each id must exist in the layout with
        // the stated type, or binding stops at the first failure.
        target.llInsurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.ll_insurant_video_auth, "field 'llInsurantVideoAuth'", LinearLayout.class);
        target.clockInView = Utils.findRequiredViewAsType(source, R.id.clock_in_view, "field 'clockInView'", ClockInView.class);
        target.tvNursingAssessmentForm = Utils.findRequiredViewAsType(source, R.id.tv_nursing_assessment_form, "field 'tvNursingAssessmentForm'", TextView.class);
        target.rgIsOnTheJob = Utils.findRequiredViewAsType(source, R.id.rg_is_on_the_job, "field 'rgIsOnTheJob'", RadioGroup.class);
        target.rbOnTheJob = Utils.findRequiredViewAsType(source, R.id.rb_on_the_job, "field 'rbOnTheJob'", RadioButton.class);
        target.rbRetire = Utils.findRequiredViewAsType(source, R.id.rb_retire, "field 'rbRetire'", RadioButton.class);
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
        target.formInfoInsurantAge = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_age, "field 'formInfoInsurantAge'", FormInfoItem.class);
        target.formInfoInsurantLocation = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_location, "field 'formInfoInsurantLocation'", FormInfoItem.class);
        target.formInfoContact = Utils.findRequiredViewAsType(source, R.id.form_info_contact, "field 'formInfoContact'", FormInfoItem.class);
        target.formInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.form_info_contact_phone, "field 'formInfoContactPhone'", FormInfoItem.class);
        target.formInfoAddress = Utils.findRequiredViewAsType(source, R.id.form_info_address, "field 'formInfoAddress'", FormInfoItem.class);
        target.formInfoAddressDetail = Utils.findRequiredViewAsType(source, R.id.form_info_address_detail, "field 'formInfoAddressDetail'", FormInfoItem.class);
        target.formInfoTime = Utils.findRequiredViewAsType(source, R.id.form_info_time, "field 'formInfoTime'", FormInfoItem.class);
        target.formInfoInsuranceType = Utils.findRequiredViewAsType(source, R.id.form_info_insurance_type, "field 'formInfoInsuranceType'", FormInfoItem.class);
        target.formInfoMedicalCard = Utils.findRequiredViewAsType(source, R.id.form_info_medical_card, "field 'formInfoMedicalCard'", FormInfoItem.class);
        target.formInfoInsurantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_phone, "field 'formInfoInsurantPhone'", FormInfoItem.class);
        // Photo and document upload strips must be UploadImageHorizontalScrollView in the layout;
        // a different widget type fails the cast here.
        target.clockInPhoto = Utils.findRequiredViewAsType(source, R.id.clock_in_photo, "field 'clockInPhoto'", UploadImageHorizontalScrollView.class);
        target.insurantPhoto = Utils.findRequiredViewAsType(source, R.id.insurant_photo, "field 'insurantPhoto'", UploadImageHorizontalScrollView.class);
        target.insurantHouseholdRegister = Utils.findRequiredViewAsType(source, R.id.insurant_household_register, "field 'insurantHouseholdRegister'", UploadImageHorizontalScrollView.class);
        target.assist = Utils.findRequiredViewAsType(source, R.id.assist, "field 'assist'", UploadImageHorizontalScrollView.class);
        target.supplementInfo = Utils.findRequiredViewAsType(source, R.id.supplement_info, "field 'supplementInfo'", UploadImageHorizontalScrollView.class);
        target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreement'", UploadImageHorizontalScrollView.class);
        target.insurantVideoAuth = Utils.findRequiredViewAsType(source, R.id.insurant_video_auth, "field 'insurantVideoAuth'", UploadImageHorizontalScrollView.class);
        target.formInfoInsurantIdCardName = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_name, "field 'formInfoInsurantIdCardName'", FormInfoItem.class);
        target.formInfoInsurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.form_info_insurant_id_card_num, "field 'formInfoInsurantIdCardNum'", FormInfoItem.class);
        target.formInfoAgentName = Utils.findRequiredViewAsType(source, R.id.form_info_agent_name, "field 'formInfoAgentName'", FormInfoItem.class);
        target.formInfoAgentIdNum = Utils.findRequiredViewAsType(source, R.id.form_info_agent_id_num, "field 'formInfoAgentIdNum'", FormInfoItem.class);
        target.formInfoAgentPhone = Utils.findRequiredViewAsType(source, R.id.form_info_agent_phone, "field 'formInfoAgentPhone'", FormInfoItem.class);
        target.tvIsPrimaryAssessmentFormFinish = Utils.findRequiredViewAsType(source, R.id.tv_is_primary_assessment_form_finish, "field 'tvIsPrimaryAssessmentFormFinish'", TextView.class);
        // The primary and nursing form rows are both activity fields and click targets, bound the
        // same way as the insurance card images.
        View view3 = Utils.findRequiredView(source, R.id.ll_primary_assessment_form, "field 'llPrimaryAssessmentForm' and method 'onViewClicked'");
        target.llPrimaryAssessmentForm = Utils.castView(view3, R.id.ll_primary_assessment_form, "field 'llPrimaryAssessmentForm'", LinearLayout.class);
        this.viewPrimaryAssessmentForm = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIsNursingAssessmentFormFinish = Utils.findRequiredViewAsType(source, R.id.tv_is_nursing_assessment_form_finish, "field 'tvIsNursingAssessmentFormFinish'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_nursing_assessment_form, "field 'llNursingAssessmentForm' and method 'onViewClicked'");
        target.llNursingAssessmentForm = Utils.castView(view4, R.id.ll_nursing_assessment_form, "field 'llNursingAssessmentForm'", LinearLayout.class);
        this.viewNursingAssessmentForm = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llInsurantSexEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_insurant_sex_empty_tips, "field 'llInsurantSexEmptyTips'", LinearLayout.class);
        target.llInsurantIsOnTheJobEmptyTips = Utils.findRequiredViewAsType(source, R.id.ll_insurant_is_on_the_job_empty_tips, "field 'llInsurantIsOnTheJobEmptyTips'", LinearLayout.class);
        target.tvInsurantIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurant_id_card_empty_tips, "field 'tvInsurantIdCardEmptyTips'", TextView.class);
        target.tvInsuranceCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_insurance_card_empty_tips, "field 'tvInsuranceCardEmptyTips'", TextView.class);
        target.insurantSocialInsurance = Utils.findRequiredViewAsType(source, R.id.insurant_social_insurance, "field 'insurantSocialInsurance'", UploadImageHorizontalScrollView.class);
        target.tvAgentIdCardEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_agent_id_card_empty_tips, "field 'tvAgentIdCardEmptyTips'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // Confirm and save-draft are bound only for their clicks; no activity field receives them,
        // and only this binding keeps the views.
        View view5 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        this.viewConfirm = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_save_draft, "method 'onViewClicked'");
        this.viewSaveDraft = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local so its fields can still be cleared after this.target is nulled.
        PrimaryAssessmentImproveActivity target = this.target;
        if (target == null) {
            // A second call throws, because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else marks the binding as spent, so even a partly run
        // unbind cannot be repeated.
        this.target = null;
        // Nulls every field the constructor set. Activity code that runs after unbind must not use
        // these views.
        target.llInsurantIdCardInfo = null;
        target.llAgentIdCardInfo = null;
        target.ivInsuranceCardForground = null;
        target.ivInsuranceCardBackground = null;
        target.llInsurantVideoAuth = null;
        target.clockInView = null;
        target.tvNursingAssessmentForm = null;
        target.rgIsOnTheJob = null;
        target.rbOnTheJob = null;
        target.rbRetire = null;
        target.rgSex = null;
        target.rbMan = null;
        target.rbWoman = null;
        target.formInfoInsurantAge = null;
        target.formInfoInsurantLocation = null;
        target.formInfoContact = null;
        target.formInfoContactPhone = null;
        target.formInfoAddress = null;
        target.formInfoAddressDetail = null;
        target.formInfoTime = null;
        target.formInfoInsuranceType = null;
        target.formInfoMedicalCard = null;
        target.formInfoInsurantPhone = null;
        target.clockInPhoto = null;
        target.insurantPhoto = null;
        target.insurantHouseholdRegister = null;
        target.assist = null;
        target.supplementInfo = null;
        target.serviceAgreement = null;
        target.insurantVideoAuth = null;
        target.formInfoInsurantIdCardName = null;
        target.formInfoInsurantIdCardNum = null;
        target.formInfoAgentName = null;
        target.formInfoAgentIdNum = null;
        target.formInfoAgentPhone = null;
        target.tvIsPrimaryAssessmentFormFinish = null;
        target.llPrimaryAssessmentForm = null;
        target.tvIsNursingAssessmentFormFinish = null;
        target.llNursingAssessmentForm = null;
        target.llInsurantSexEmptyTips = null;
        target.llInsurantIsOnTheJobEmptyTips = null;
        target.tvInsurantIdCardEmptyTips = null;
        target.tvInsuranceCardEmptyTips = null;
        target.insurantSocialInsurance = null;
        target.tvAgentIdCardEmptyTips = null;
        target.scrollView = null;
        // Each anonymous listener holds target, so listeners are removed from the stored views
        // before those views are released; otherwise a view would keep the activity alive.
        this.viewInsuranceCardForground.setOnClickListener(null);
        this.viewInsuranceCardForground = null;
        this.viewInsuranceCardBackground.setOnClickListener(null);
        this.viewInsuranceCardBackground = null;
        this.viewPrimaryAssessmentForm.setOnClickListener(null);
        this.viewPrimaryAssessmentForm = null;
        this.viewNursingAssessmentForm.setOnClickListener(null);
        this.viewNursingAssessmentForm = null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
        this.viewSaveDraft.setOnClickListener(null);
        this.viewSaveDraft = null;
    }
}
