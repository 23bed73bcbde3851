/*
 * Binds RemindAttendanceActivity's no-data label and list view by id and clears them on unbind.
 * Unlike the other bindings here it has no base binding, so it implements Unbinder directly.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class RemindAttendanceActivity_ViewBinding implements Unbinder {
  private RemindAttendanceActivity target;

  @UiThread
  public RemindAttendanceActivity_ViewBinding(RemindAttendanceActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindAttendanceActivity_ViewBinding(RemindAttendanceActivity target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemindAttendanceActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
