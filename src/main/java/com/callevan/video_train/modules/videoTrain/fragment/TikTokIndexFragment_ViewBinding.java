/*
 * Binds TikTokIndexFragment's annotated view fields from the inflated layout and routes taps on
 * the more and search icons to onViewClicked; unbind reverses both steps.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class TikTokIndexFragment_ViewBinding implements Unbinder {
  private TikTokIndexFragment target;

  /**
   * Kept only so unbind can clear the click listeners set on these two views.
   */
  private View moreClickView;
  private View searchClickView;

  @UiThread
  public TikTokIndexFragment_ViewBinding(final TikTokIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'rlTopContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    TikTokIndexFragment target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled first so the check holds
    // on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.ivSearch = null;
    target.tabLayout = null;
    target.rlTopContainer = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the fragment.
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
