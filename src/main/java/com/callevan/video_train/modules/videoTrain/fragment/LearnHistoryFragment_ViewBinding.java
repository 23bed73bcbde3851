/*
 * Wires the two @BindView fields of LearnHistoryFragment to views found in the inflated layout,
 * and clears them again on unbind.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LearnHistoryFragment_ViewBinding implements Unbinder {
  private LearnHistoryFragment target;

  @UiThread
  public LearnHistoryFragment_ViewBinding(LearnHistoryFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an LRecyclerView; the quoted field name is
    // used in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnHistoryFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
