/*
 * Connects AreaSortByFirstLetterFragment's tvNoData and recyclerView fields to the views with
 * matching ids inside the given root, throwing if either is missing or has the wrong type. unbind
 * clears both fields and may run only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.callevan.video_train.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class AreaSortByFirstLetterFragment_ViewBinding implements Unbinder {
  private AreaSortByFirstLetterFragment target;

  @UiThread
  public AreaSortByFirstLetterFragment_ViewBinding(AreaSortByFirstLetterFragment target,
      View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaSortByFirstLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.recyclerView = null;
  }
}
