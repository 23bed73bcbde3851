/*
 * Connects DraftListFragment's annotated fields and its delete click handler to views in the
 * inflated layout, and undoes that connection on unbind.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class DraftListFragment_ViewBinding implements Unbinder {
  private DraftListFragment target;

  /**
   * Kept so unbind can remove the click listener from the delete view.
   */
  private View view7f080435;

  @UiThread
  public DraftListFragment_ViewBinding(final DraftListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so layout mismatches
    // show up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view7f080435 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftListFragment target = this.target;
    // A second unbind throws. target is cleared first so the binding no longer references the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
    target.cb = null;
    target.llDelete = null;

    // Removing the listener drops the view's reference to the anonymous handler, which holds the
    // fragment.
    view7f080435.setOnClickListener(null);
    view7f080435 = null;
  }
}
