/*
 * Connects a user profile activity to its layout in the ButterKnife binding style. The
 * one-argument constructor binds against the window's decor view. The two-argument one looks up
 * every required view, stores it in the activity's fields, and adds debouncing listeners that send
 * three clicks to the activity's single onViewClicked. unbind nulls the fields, detaches the
 * listeners and drops the references, and it may run only once per binding.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

/**
 * Binds UserInfoActivity's views and routes the fans/focus, edit and follow clicks to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the binding is already released.
   */
  private UserInfoActivity target;

  /**
   * Kept so unbind can remove each listener from the same view it was set on, after the activity's
   * fields are gone.
   */
  private View tvFansAndFocusCountView;
  private View tvEditInfoView;
  private View tvFocusView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change that drops or retypes one of these ids fails here, at bind time.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'tvEditInfo'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    // The tab layout and view pager are only bound here; linking them to each other is left to the
    // activity.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvFansAndFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_and_focus_count, "field 'tvFansAndFocusCount'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // tv_fans_and_focus_count is already bound as a TextView field above; it is fetched again as a
    // plain View just to attach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_fans_and_focus_count, "method 'onViewClicked'");
    tvFansAndFocusCountView = view;
    // DebouncingOnClickListener drops clicks that come too soon after an earlier one, so quick
    // double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view to one method, so onViewClicked must branch on
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onViewClicked'");
    tvEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus, "method 'onViewClicked'");
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Reached on a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat unbind throws at the check above.
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.ivLevel = null;
    target.tvEditInfo = null;
    target.tvFocus = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvDes = null;
    target.tvFansAndFocusCount = null;
    target.ivBg = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.toolbarTitle = null;
    target.toolbarLayout = null;
    target.nestedScrollView = null;
    target.rlHeader = null;
    target.coordinatorLayout = null;

    // The listeners captured target, so removing them means the views no longer hold the activity
    // after unbind.
    tvFansAndFocusCountView.setOnClickListener(null);
    tvFansAndFocusCountView = null;
    tvEditInfoView.setOnClickListener(null);
    tvEditInfoView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
  }
}
