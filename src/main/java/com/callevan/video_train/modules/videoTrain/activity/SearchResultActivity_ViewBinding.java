/*
 * Connects a SearchResultActivity to its views by id: the search box, the cancel text, the tab
 * layout and the view pager. A click on cancel is forwarded to onViewClicked() with no argument.
 * unbind() clears these fields and removes the cancel listener.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.google.android.material.tabs.TabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view7f080419;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // A single lookup serves both the tvCancel field and the click listener; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f080419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind() throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    view7f080419.setOnClickListener(null);
    view7f080419 = null;
  }
}
