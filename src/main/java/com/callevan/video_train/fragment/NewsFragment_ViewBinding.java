/*
 * Assigns NewsFragment's list and no-data text fields from views found by id in the inflated root
 * view, and clears them again on unbind. Each lookup is required and typed, so the layout must
 * contain both ids with matching view classes.
 */
package com.callevan.video_train.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
