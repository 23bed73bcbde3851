/*
 * Binds UserInfoFragment's views from its inflated layout, assigning each one to a field of the
 * fragment, and routes clicks on three of them to the fragment's onViewClicked. The constructor
 * does all lookups and listener wiring at once. unbind reverses this: it nulls the fragment's
 * fields and detaches the click listeners. The fragment must not use the bound fields after
 * unbind. unbind may run only once per binding instance.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared, so a second unbind throws
   * instead of clearing again.
   */
  private UserInfoFragment target;

  /**
   * Retained so unbind can still detach this view's click listener after the fragment's own field
   * has been nulled; the two fields below serve the same purpose.
   */
  private View viewFansAndFocusCount;

  private View viewFocus;

  private View viewEditInfo;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws here, and the
   * quoted text names the field in the error. The three clickable views are first fetched as plain
   * View, cast into the fragment's field, then kept locally for listener removal.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // Fetched untyped first because the same view fills both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_fans_and_focus_count, "field 'tvFansAndFocusCount' and method 'onViewClicked'");
    target.tvFansAndFocusCount = Utils.castView(view, R.id.tv_fans_and_focus_count, "field 'tvFansAndFocusCount'", TextView.class);
    viewFansAndFocusCount = view;
    // All three clickable views call the single onViewClicked, which has to tell them apart by the
    // view it receives; the debouncing listener drops rapid repeat clicks before that call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    viewFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo' and method 'onViewClicked'");
    target.tvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields can still be cleared through
    // it.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.tvDes = null;
    target.tvFansAndFocusCount = null;
    target.rlHeader = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.ivBg = null;
    target.nestedScrollView = null;
    target.tvFocus = null;
    target.tvEditInfo = null;
    target.ivLevel = null;

    // The anonymous listeners capture target, so they are removed from the retained views;
    // otherwise the view tree would keep a path to the fragment.
    viewFansAndFocusCount.setOnClickListener(null);
    viewFansAndFocusCount = null;
    viewFocus.setOnClickListener(null);
    viewFocus = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
  }
}
