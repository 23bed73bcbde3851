/*
 * Fills TotalAlarmActivity's tab layout and view pager fields from views looked up by id, and
 * clears them again on unbind.
 */
package com.callevan.video_train.modules.alarm.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.google.android.material.tabs.TabLayout;

public class TotalAlarmActivity_ViewBinding implements Unbinder {
  private TotalAlarmActivity target;

  @UiThread
  public TotalAlarmActivity_ViewBinding(TotalAlarmActivity target) {
    // With no explicit root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalAlarmActivity_ViewBinding(TotalAlarmActivity target, View source) {
    this.target = target;

    // A lookup throws if the id is missing or the view has another type, and the message names the
    // field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TotalAlarmActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
