/*
 * Looks up NoticeCenterFragment's tab strip, view pager and edit text by id in the given root view
 * and assigns them to its fields; unbind drops those fields and the back reference. Each lookup is
 * required and typed, so a layout lacking an id or holding a different view class fails at binding
 * time.
 */
package com.callevan.video_train.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.view.view_pager.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class NoticeCenterFragment_ViewBinding implements Unbinder {
  private NoticeCenterFragment target;

  public NoticeCenterFragment_ViewBinding(NoticeCenterFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeCenterFragment target = this.target;
    // Guards against unbinding twice: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to these views after its view is torn
    // down.
    target.tabLayout = null;
    target.viewPager = null;
    target.tvEdit = null;
  }
}
