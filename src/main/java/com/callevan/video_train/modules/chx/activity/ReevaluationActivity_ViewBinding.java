/*
 * Assigns each bound view field of ReevaluationActivity from a view tree and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType fails when an id is missing or
 * has another type, and the message names the field. unbind may run only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class ReevaluationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value marks the bindings as already
     * cleared.
     */
    private ReevaluationActivity target;

    public ReevaluationActivity_ViewBinding(ReevaluationActivity target) {
        // The decor view must already hold the inflated layout, so this binding has to run after
        // the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ReevaluationActivity_ViewBinding(ReevaluationActivity target, View source) {
        this.target = target;

        // Each layout id maps to one field; the quoted string only labels the failure message.
        target.insurantName = Utils.findRequiredViewAsType(source, R.id.insurant_name, "field 'insurantName'", FormInfoItem.class);
        target.insurantIdCardNum = Utils.findRequiredViewAsType(source, R.id.insurant_id_card_num, "field 'insurantIdCardNum'", FormInfoItem.class);
        target.insurantOnTheJobType = Utils.findRequiredViewAsType(source, R.id.insurant_on_the_job_type, "field 'insurantOnTheJobType'", FormInfoItem.class);
        target.tvIllnessDesc = Utils.findRequiredViewAsType(source, R.id.tv_Illness_desc, "field 'tvIllnessDesc'", TextView.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
        target.tvIfPass = Utils.findRequiredViewAsType(source, R.id.tv_if_pass, "field 'tvIfPass'", TextView.class);
        target.tvReevaluationResult = Utils.findRequiredViewAsType(source, R.id.tv_reevaluation_result, "field 'tvReevaluationResult'", TextView.class);
        target.formInfoCareLevel = Utils.findRequiredViewAsType(source, R.id.form_info_care_level, "field 'formInfoCareLevel'", FormInfoItem.class);
        target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
        target.llReevaluationStatus = Utils.findRequiredViewAsType(source, R.id.ll_reevaluation_status, "field 'llReevaluationStatus'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    }

    @Override
    public void unbind() {
        ReevaluationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call throws instead of nulling the fields
        // again.
        this.target = null;

        target.insurantName = null;
        target.insurantIdCardNum = null;
        target.insurantOnTheJobType = null;
        target.tvIllnessDesc = null;
        target.llQuestions = null;
        target.tvIfPass = null;
        target.tvReevaluationResult = null;
        target.formInfoCareLevel = null;
        target.llCareLevel = null;
        target.tvConfirm = null;
        target.llConfirm = null;
        target.llReevaluationStatus = null;
        target.tvScore = null;
    }
}
