/*
 * Binds SelectWeekDateActivity: the row container goes into llWeekDate, and the confirm view, kept
 * only inside this binder, gets a debouncing listener that calls onViewClicked with no argument.
 * unbind, allowed once, nulls the field and detaches that listener.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class SelectWeekDateActivity_ViewBinding implements Unbinder {
    private SelectWeekDateActivity target;

    /**
     * Held only so unbind can remove its listener; the activity has no field for this view.
     */
    private View confirmClickView;

    public SelectWeekDateActivity_ViewBinding(SelectWeekDateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectWeekDateActivity_ViewBinding(final SelectWeekDateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, failing if the view is missing or is not a
        // LinearLayout.
        target.llWeekDate = Utils.findRequiredViewAsType(source, R.id.ll_week_date, "field 'llWeekDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectWeekDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWeekDate = null;

        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
