/*
 * Binds the ClockInView of the clock-in screen into ClockInActivity's clockInView field and clears
 * it in unbind. The one-argument constructor searches the window's decor view, and a missing or
 * mistyped view throws. A second unbind throws because target is already null.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.ClockInView;

public class ClockInActivity_ViewBinding implements Unbinder {
  private ClockInActivity target;

  public ClockInActivity_ViewBinding(ClockInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInActivity_ViewBinding(ClockInActivity target, View source) {
    this.target = target;

    target.clockInView = Utils.findRequiredViewAsType(source, R.id.clock_in_view, "field 'clockInView'", ClockInView.class);
  }

  @Override
  public void unbind() {
    ClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clockInView = null;
  }
}
