/*
 * Connects ReevaluationImproveActivity's annotated fields to views in its layout and routes four
 * clickable views to its onViewClicked handler. The constructor runs the base binding first, then
 * looks up each view by id and keeps a reference to every view that gets a listener. unbind
 * reverses this: it nulls the activity's fields and detaches those listeners before handing off to
 * the base class. Each binding supports exactly one unbind.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class ReevaluationImproveActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ReevaluationImproveActivity target;

    /**
     * Views that received a click listener, kept only so unbind can detach that listener again.
     */
    private View view7f08014b;
    private View view7f080137;
    private View view7f08011b;
    private View view7f08042e;

    @UiThread
    public ReevaluationImproveActivity_ViewBinding(ReevaluationImproveActivity target) {
        // Uses the window's decor view as the search root, so every looked-up id must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReevaluationImproveActivity_ViewBinding(final ReevaluationImproveActivity target,
                                                   View source) {
        // The base binding fills the inherited fields first; this class only handles fields
        // declared on this activity.
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the given type;
        // the quoted text names the field in that error message.
        target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
        target.formInfoReevaluationForm = Utils.findRequiredViewAsType(source, R.id.form_info_reevaluation_form, "field 'formInfoReevaluationForm'", FormInfoItem.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.etReevaluationDesc = Utils.findRequiredViewAsType(source, R.id.et_reevaluation_desc, "field 'etReevaluationDesc'", EditText.class);
        View view;
        // formInfoLevel is both a field and a click target, so the view is fetched once, cast for
        // the field and also stored for later listener removal.
        view = Utils.findRequiredView(source, R.id.form_info_level, "field 'formInfoLevel' and method 'onViewClicked'");
        target.formInfoLevel = Utils.castView(view, R.id.form_info_level, "field 'formInfoLevel'", FormInfoItem.class);
        view7f08014b = view;
        // The debouncing listener drops clicks that follow too closely on a previous one, so a
        // quick double tap reaches onViewClicked once; the handler tells the sources apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.formInfoIsPass = Utils.findRequiredViewAsType(source, R.id.form_info_is_pass, "field 'formInfoIsPass'", FormInfoItem.class);
        target.llCareLevel = Utils.findRequiredViewAsType(source, R.id.ll_care_level, "field 'llCareLevel'", LinearLayout.class);
        // The two phone items and the confirm button are only click sources; no field on the
        // activity receives them.
        view = Utils.findRequiredView(source, R.id.form_info_contact_phone, "method 'onViewClicked'");
        view7f080137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.form_info_agent_phone, "method 'onViewClicked'");
        view7f08011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f08042e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReevaluationImproveActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formInfoCheckPreliminaryAssessment = null;
        target.formInfoReevaluationForm = null;
        target.rg = null;
        target.etReevaluationDesc = null;
        target.formInfoLevel = null;
        target.formInfoIsPass = null;
        target.llCareLevel = null;

        // Removing the listeners stops the anonymous listeners, which capture target, from keeping
        // the activity reachable through its views.
        view7f08014b.setOnClickListener(null);
        view7f08014b = null;
        view7f080137.setOnClickListener(null);
        view7f080137 = null;
        view7f08011b.setOnClickListener(null);
        view7f08011b = null;
        view7f08042e.setOnClickListener(null);
        view7f08042e = null;

        // Base fields are released last, after this class's own bindings.
        super.unbind();
    }
}
