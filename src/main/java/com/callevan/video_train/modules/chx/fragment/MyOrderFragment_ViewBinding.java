/*
 * Binds MyOrderFragment's list and no-data text view to the inflated layout and nulls both on
 * unbind.
 */
package com.callevan.video_train.modules.chx.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    // Lookups throw if an id is missing or holds another view type. DraftListFragment uses the
    // same layout and binds these same two ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Throws on a second unbind; target is cleared first so the binding drops its reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
