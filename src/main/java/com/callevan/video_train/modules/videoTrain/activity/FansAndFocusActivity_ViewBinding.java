/*
 * Butter Knife binding for FansAndFocusActivity. It finds the tab layout and the view pager in a
 * source view and assigns them to the activity, and unbind sets both to null, throwing if the
 * bindings were already cleared.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.google.android.material.tabs.TabLayout;

public class FansAndFocusActivity_ViewBinding implements Unbinder {
  private FansAndFocusActivity target;

  public FansAndFocusActivity_ViewBinding(FansAndFocusActivity target) {
    // Uses the window's decor view as the lookup root when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  public FansAndFocusActivity_ViewBinding(FansAndFocusActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FansAndFocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
