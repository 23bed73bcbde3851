/*
 * Binds the ID card camera screen's views and clicks ButterKnife-style. The constructor fills
 * cameraView and maskView, and sets btnCapture, tvCancel and tvConfirm both as fields and as click
 * targets wired to onViewClicked through debouncing listeners. unbind nulls every field, detaches
 * the three listeners, and throws if the bindings were already cleared. The views must exist in
 * the layout with the declared types, or construction fails with an exception naming the field.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.regisiter.CustomCamera.ui.MaskView;
import com.wonderkiln.camerakit.CameraView;

public class SpotIdCardActivity_ViewBinding implements Unbinder {
    private SpotIdCardActivity target;

    private View viewBtnCapture;
    private View viewTvCancel;
    private View viewTvConfirm;

    public SpotIdCardActivity_ViewBinding(SpotIdCardActivity target) {
        // Looks up views from the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SpotIdCardActivity_ViewBinding(final SpotIdCardActivity target, View source) {
        this.target = target;

        View view;
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'maskView'", MaskView.class);
        // The view is found once, then cast for the field. The same instance also receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onViewClicked'");
        target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", ImageButton.class);
        viewBtnCapture = view;
        // Debouncing drops a repeat tap before the previous click is handled, so one tap cannot
        // start two captures.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SpotIdCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail the check above instead of clearing
        // twice.
        this.target = null;

        target.cameraView = null;
        target.maskView = null;
        target.btnCapture = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        // Detaching the listeners stops the views from keeping a reference to the finished
        // activity.
        viewBtnCapture.setOnClickListener(null);
        viewBtnCapture = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
