/*
 * Binds the eight views QualityControllerClockInRecordFragment uses, including its two custom view
 * types, and clears all of them on unbind.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class QualityControllerClockInRecordFragment_ViewBinding implements Unbinder {
  private QualityControllerClockInRecordFragment target;

  @UiThread
  public QualityControllerClockInRecordFragment_ViewBinding(QualityControllerClockInRecordFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view is not of the given class,
    // FormInfoItem and UploadImageHorizontalScrollView included.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // tv_content is bound to tvClockInTime and tv_address to tvClockInAddress; the fragment uses
    // the field names, so those decide what each view shows, not the ids.
    target.tvClockInTime = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvClockInTime'", TextView.class);
    target.tvClockInAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvClockInAddress'", TextView.class);
    target.formInfoQualityForm = Utils.findRequiredViewAsType(source, R.id.form_info_quality_form, "field 'formInfoQualityForm'", FormInfoItem.class);
    target.formInfoInspectionRecordForm = Utils.findRequiredViewAsType(source, R.id.form_info_Inspection_record_form, "field 'formInfoInspectionRecordForm'", FormInfoItem.class);
    target.formInfoSelfForm = Utils.findRequiredViewAsType(source, R.id.form_info_self_form, "field 'formInfoSelfForm'", FormInfoItem.class);
    target.llClockIn = Utils.findRequiredViewAsType(source, R.id.ll_clock_in, "field 'llClockIn'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", UploadImageHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityControllerClockInRecordFragment target = this.target;
    // Throws if called twice. target is cleared before its fields so the binding drops its
    // reference to the fragment. No click listeners are bound here, so unbind only has fields to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvClockInTime = null;
    target.tvClockInAddress = null;
    target.formInfoQualityForm = null;
    target.formInfoInspectionRecordForm = null;
    target.formInfoSelfForm = null;
    target.llClockIn = null;
    target.horizontalScrollView = null;
  }
}
