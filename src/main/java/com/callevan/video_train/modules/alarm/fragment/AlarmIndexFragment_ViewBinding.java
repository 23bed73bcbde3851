/*
 * Ties AlarmIndexFragment's layout views to its fields and connects one click handler, then undoes
 * both in unbind. The constructor looks up each view under source by id and assigns it straight
 * into the fragment's fields. Each lookup throws if the id is absent or the view has another type,
 * so a layout missing one of these views fails when binding, not later on first use. unbind may
 * run only once per binding, because it clears target and a second call throws.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.callevan.video_train.R;
import com.google.android.material.tabs.TabLayout;

public class AlarmIndexFragment_ViewBinding implements Unbinder {
  private AlarmIndexFragment target;

  /**
   * The check-alarm row has no field on the fragment, so this reference is the only way unbind can
   * reach it to detach its listener.
   */
  private View viewCheckAlarm;

  @UiThread
  public AlarmIndexFragment_ViewBinding(final AlarmIndexFragment target, View source) {
    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.llMapViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_map_view_container, "field 'llMapViewContainer'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_check_alarm, "method 'onViewClicked'");
    viewCheckAlarm = view;
    // A debouncing listener ignores a click that follows another before the debounce resets, so a
    // quick double tap calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmIndexFragment target = this.target;
    // Clearing target before anything else means a repeated unbind stops here instead of running
    // against half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvWeather = null;
    target.mapView = null;
    target.llMapViewContainer = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The anonymous listener captures the fragment, so removing it lets the fragment be collected
    // even if the view lives on.
    viewCheckAlarm.setOnClickListener(null);
    viewCheckAlarm = null;
  }
}
