/*
 * Extends the base-class binding for the confirm screen. The base constructor binds the inherited
 * views first, then the eight fields declared on NursingPlanConfirmActivity are looked up and the
 * confirm button is wired to onViewClicked. unbind() reverses this: it clears its own fields and
 * the click listener, then delegates to the base unbind.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingPlanConfirmActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
    private NursingPlanConfirmActivity target;

    /**
     * Kept so unbind() can detach the click listener, since the activity has no field for this
     * button.
     */
    private View tvConfirmView;

    public NursingPlanConfirmActivity_ViewBinding(NursingPlanConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listener below can call it.
     */
    public NursingPlanConfirmActivity_ViewBinding(final NursingPlanConfirmActivity target, View source) {
        super(target, source);

        this.target = target;

        target.formInfoAttendantName = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_name, "field 'formInfoAttendantName'", FormInfoItem.class);
        target.formInfoAttendantPhone = Utils.findRequiredViewAsType(source, R.id.form_info_attendant_phone, "field 'formInfoAttendantPhone'", FormInfoItem.class);
        target.formInfoQualityControllerName = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_name, "field 'formInfoQualityControllerName'", FormInfoItem.class);
        target.formInfoQualityControllerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_quality_controller_phone, "field 'formInfoQualityControllerPhone'", FormInfoItem.class);
        target.formInfoAdjustNursingPlanWorker = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worker, "field 'formInfoAdjustNursingPlanWorker'", FormInfoItem.class);
        target.formInfoAdjustNursingPlanWorkePhone = Utils.findRequiredViewAsType(source, R.id.form_info_adjust_nursing_plan_worke_phone, "field 'formInfoAdjustNursingPlanWorkePhone'", FormInfoItem.class);
        target.llAttendantInfo = Utils.findRequiredViewAsType(source, R.id.ll_attendant_info, "field 'llAttendantInfo'", LinearLayout.class);
        target.llNursingPlans = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plans, "field 'llNursingPlans'", LinearLayout.class);
        View view;
        // The description names the method that needs this view and appears in the exception if
        // tv_confirm is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the main thread moves on. A quick double tap therefore opens the signature screen
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NursingPlanConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind() throw instead of repeating the clearing.
        this.target = null;

        target.formInfoAttendantName = null;
        target.formInfoAttendantPhone = null;
        target.formInfoQualityControllerName = null;
        target.formInfoQualityControllerPhone = null;
        target.formInfoAdjustNursingPlanWorker = null;
        target.formInfoAdjustNursingPlanWorkePhone = null;
        target.llAttendantInfo = null;
        target.llNursingPlans = null;

        // Removing the listener drops the button's reference to the activity through the anonymous
        // class.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        // The base unbind runs last, after this class's own fields and listener are cleared.
        super.unbind();
    }
}
