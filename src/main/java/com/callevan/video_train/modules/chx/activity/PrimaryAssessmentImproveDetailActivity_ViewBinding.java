/*
 * Extends the base info screen's binding with the detail activity's three rows. The base
 * constructor binds its views first, then this class looks up the salesman name, salesman phone
 * and check rows as FormInfoItem. unbind clears them in reverse order.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class PrimaryAssessmentImproveDetailActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
    /**
     * Kept apart from the base binding's target so this class can null its own three fields and
     * detect a repeated unbind.
     */
    private PrimaryAssessmentImproveDetailActivity target;

    public PrimaryAssessmentImproveDetailActivity_ViewBinding(PrimaryAssessmentImproveDetailActivity primaryAssessmentImproveDetailActivity) {
        this(primaryAssessmentImproveDetailActivity, primaryAssessmentImproveDetailActivity.getWindow().getDecorView());
    }

    public PrimaryAssessmentImproveDetailActivity_ViewBinding(PrimaryAssessmentImproveDetailActivity target, View source) {
        // The base class binds its views first, so a missing base view fails before these lookups
        // run.
        super(target, source);
        this.target = target;
        target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
        target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
        target.formInfoCheckPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPrimaryAssessment'", FormInfoItem.class);
    }

    @Override
    public void unbind() {
        PrimaryAssessmentImproveDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A second unbind throws above, before super.unbind is reached.
        this.target = null;
        target.formInfoSalesmanName = null;
        target.formInfoSalesmanPhone = null;
        target.formInfoCheckPrimaryAssessment = null;
        // Base fields are cleared last, after this subclass's own, mirroring the constructor's
        // order in reverse.
        super.unbind();
    }
}
