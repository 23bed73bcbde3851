/*
 * Connects AttendantNursingRecordActivity to its layout by looking up four views into the
 * activity's fields and sending clicks on the confirm and back views to onViewClicked(View), so
 * both share one handler that tells them apart by the view passed in. The constructor does all
 * lookups at once, and unbind() reverses them by clearing the fields and listeners, after which
 * this binding cannot be reused.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class AttendantNursingRecordActivity_ViewBinding implements Unbinder {
    private AttendantNursingRecordActivity target;

    /**
     * Kept only so unbind() can detach the click listeners it set.
     */
    private View viewIvBack;
    private View viewTvConfirm;

    public AttendantNursingRecordActivity_ViewBinding(AttendantNursingRecordActivity target) {
        // With only an activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public AttendantNursingRecordActivity_ViewBinding(final AttendantNursingRecordActivity target, View source) {
        this.target = target;

        View view;
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.etEffect = Utils.findRequiredViewAsType(source, R.id.et_effect, "field 'etEffect'", EditText.class);
        target.uploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'uploadImage'", UploadImageHorizontalScrollView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
        // The debouncing listener drops a second click that arrives while an earlier one is still
        // being handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AttendantNursingRecordActivity target = this.target;
        // A second unbind() call throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etEffect = null;
        target.uploadImage = null;
        target.cbSelectAll = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
