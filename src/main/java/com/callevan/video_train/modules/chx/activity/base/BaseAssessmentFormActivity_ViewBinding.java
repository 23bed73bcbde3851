/*
 * Binds the views of BaseAssessmentFormActivity by id into its package-visible and public fields,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given view tree. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field name in its message when the id
 * is missing or the view has another type.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class BaseAssessmentFormActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private BaseAssessmentFormActivity target;

    public BaseAssessmentFormActivity_ViewBinding(BaseAssessmentFormActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BaseAssessmentFormActivity_ViewBinding(BaseAssessmentFormActivity target, View source) {
        this.target = target;

        // Each of the eighteen @BindView fields in the activity has one line here and one in
        // unbind; adding or removing a bound field needs both places changed.
        target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
        target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
        target.etIllnessDesc = Utils.findRequiredViewAsType(source, R.id.et_illness_desc, "field 'etIllnessDesc'", EditText.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.etAssessment = Utils.findRequiredViewAsType(source, R.id.et_assessment, "field 'etAssessment'", EditText.class);
        target.tvTotalScore1 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_1, "field 'tvTotalScore1'", TextView.class);
        target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.isOnTheJob = Utils.findRequiredViewAsType(source, R.id.form_is_on_the_job, "field 'isOnTheJob'", FormInfoItem.class);
        target.llIsOnTheJob = Utils.findRequiredViewAsType(source, R.id.ll_is_on_the_job, "field 'llIsOnTheJob'", LinearLayout.class);
        target.rgIsOnTheJob = Utils.findRequiredViewAsType(source, R.id.rg_is_on_the_job, "field 'rgIsOnTheJob'", RadioGroup.class);
        target.rbOnTheJob = Utils.findRequiredViewAsType(source, R.id.rb_on_the_job, "field 'rbOnTheJob'", RadioButton.class);
        target.rbRetire = Utils.findRequiredViewAsType(source, R.id.rb_retire, "field 'rbRetire'", RadioButton.class);

        target.tvIllnessDescEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_illness_desc_empty_tips, "field 'tvIllnessDescEmptyTips'", TextView.class);
        target.tvAssessmentEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_assessment_empty_tips, "field 'tvAssessmentEmptyTips'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are reset, so a second unbind throws
        // IllegalStateException instead of running again.
        BaseAssessmentFormActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding these views after unbinding.
        target.insurantName = null;
        target.insurantIdCardNum = null;
        target.etIllnessDesc = null;
        target.llQuestions = null;
        target.tvType = null;
        target.etAssessment = null;
        target.tvTotalScore1 = null;
        target.tvTotalScore = null;
        target.tvConfirm = null;
        target.llBottom = null;
        target.isOnTheJob = null;
        target.llIsOnTheJob = null;
        target.rgIsOnTheJob = null;
        target.rbOnTheJob = null;
        target.rbRetire = null;
        target.tvIllnessDescEmptyTips = null;
        target.tvAssessmentEmptyTips = null;
        target.scrollView = null;
    }
}
