/*
 * Binds the signature screen's views and clicks ButterKnife-style. The constructor looks up
 * rg_role and tv_remark into the activity's fields and sends clicks on iv_back, tv_clear and
 * tv_sign to onViewClicked through debouncing listeners. unbind undoes all of it and throws if
 * called twice.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    private View viewIvBack;
    private View viewTvClear;
    private View viewTvSign;

    public SignatureActivity_ViewBinding(SignatureActivity target) {
        // Uses the window's decor view as the root, so any view in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the layout lacks the view or it has the
        // wrong type.
        target.rgRole = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rgRole'", RadioGroup.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // Only the view is looked up here because these three are click targets with no field on
        // the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous click is
        // handled, so one tap cannot finish or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        viewTvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
        viewTvSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind hits the check above and throws.
        this.target = null;

        target.rgRole = null;
        target.tvRemark = null;

        // Listeners are detached so the views no longer hold a reference back to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvClear.setOnClickListener(null);
        viewTvClear = null;
        viewTvSign.setOnClickListener(null);
        viewTvSign = null;
    }
}
