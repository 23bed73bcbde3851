/*
 * Finds the view_pager view under the activity's window decor and assigns it to mViewPager,
 * failing if the view is missing or is not a ViewPager. unbind clears that field and works only
 * once, since a second call throws.
 */
package com.callevan.video_train.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class OrderDialogActivity_ViewBinding implements Unbinder {
  private OrderDialogActivity target;

  public OrderDialogActivity_ViewBinding(OrderDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDialogActivity_ViewBinding(OrderDialogActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
