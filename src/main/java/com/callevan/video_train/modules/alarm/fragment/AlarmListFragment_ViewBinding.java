/*
 * Ties AlarmListFragment's recycler view and no-data text to views found by id under source,
 * throwing at once if either is missing or has another type. unbind clears both fields and the
 * stored target.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  @UiThread
  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListFragment target = this.target;
    // A second unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
