/*
 * Binds ClockInCalendarFrgment's tagFlowLayout field to the view with id tag_flow_layout and
 * clears it on unbind. Binding fails if that view is missing or of another class, and unbinding
 * twice throws IllegalStateException.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClockInCalendarFrgment_ViewBinding implements Unbinder {
  private ClockInCalendarFrgment target;

  public ClockInCalendarFrgment_ViewBinding(ClockInCalendarFrgment target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ClockInCalendarFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
