/*
 * Connects AttendantClockInRecordFragment's view fields to the views of its layout, and later
 * releases them. The constructor looks up each id in the source view and stores the cast result in
 * the matching field. unbind nulls the same fields so the fragment stops holding the views. Each
 * instance binds once and can be unbound once.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;

public class AttendantClockInRecordFragment_ViewBinding implements Unbinder {
  private AttendantClockInRecordFragment target;

  public AttendantClockInRecordFragment_ViewBinding(AttendantClockInRecordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is not of the given class. A layout without one of these ids therefore stops binding at
    // that line.
    target.tvClockInTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_time_start, "field 'tvClockInTimeStart'", TextView.class);
    target.tvClockInAddressStart = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_address_start, "field 'tvClockInAddressStart'", TextView.class);
    target.llClockInStart = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_start, "field 'llClockInStart'", LinearLayout.class);
    target.tvClockInTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_time_end, "field 'tvClockInTimeEnd'", TextView.class);
    target.tvClockInAddressEnd = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_address_end, "field 'tvClockInAddressEnd'", TextView.class);
    target.llClockInEnd = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_end, "field 'llClockInEnd'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llNursingPlanContainer = Utils.findRequiredViewAsType(source, R.id.ll_nursing_plan_container, "field 'llNursingPlanContainer'", LinearLayout.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'llEffect'", LinearLayout.class);
    // The strip is cast to UploadImageHorizontalScrollView, so the layout must declare that class
    // for this id.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", UploadImageHorizontalScrollView.class);
    target.tvDoubt = Utils.findRequiredViewAsType(source, R.id.tv_doubt, "field 'tvDoubt'", TextView.class);
    target.llDoubt = Utils.findRequiredViewAsType(source, R.id.ll_doubt, "field 'llDoubt'", LinearLayout.class);
    target.tvDefaultClockTime = Utils.findRequiredViewAsType(source, R.id.tv_default_clock_time, "field 'tvDefaultClockTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently doing nothing. The local copy is then used to clear each field.
    AttendantClockInRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClockInTimeStart = null;
    target.tvClockInAddressStart = null;
    target.llClockInStart = null;
    target.tvClockInTimeEnd = null;
    target.tvClockInAddressEnd = null;
    target.llClockInEnd = null;
    target.llContainer = null;
    target.llNursingPlanContainer = null;
    target.tvEffect = null;
    target.llEffect = null;
    target.horizontalScrollView = null;
    target.tvDoubt = null;
    target.llDoubt = null;
    target.tvDefaultClockTime = null;
  }
}
