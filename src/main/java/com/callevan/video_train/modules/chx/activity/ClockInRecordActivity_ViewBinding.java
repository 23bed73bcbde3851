/*
 * Binds the clock-in record screen's role-and-time text and pager views from a root view into the
 * activity's fields, and releases them on unbind. Unbind may run only once per binding.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.view.view_pager.WrapContentHeightViewPager;

public class ClockInRecordActivity_ViewBinding implements Unbinder {
    private ClockInRecordActivity target;

    public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target) {
        // With no root view given, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ClockInRecordActivity_ViewBinding(ClockInRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted field name appears in that error.
        target.tvRoleAndTime = Utils.findRequiredViewAsType(source, R.id.tv_role_and_time, "field 'tvRoleAndTime'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentHeightViewPager.class);
    }

    @Override
    public void unbind() {
        ClockInRecordActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the activity.
        this.target = null;

        target.tvRoleAndTime = null;
        target.viewPager = null;
    }
}
