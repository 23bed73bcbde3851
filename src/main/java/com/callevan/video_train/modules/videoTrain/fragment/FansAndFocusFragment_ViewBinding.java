/*
 * Binds FansAndFocusFragment's recyclerView field to the view with id recycler_view when the
 * binding is constructed, and sets that field back to null on unbind. Because target is set to
 * null by the first unbind, a second unbind throws IllegalStateException.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * Binds FansAndFocusFragment's list.
 */
public class FansAndFocusFragment_ViewBinding implements Unbinder {
  private FansAndFocusFragment target;

  @UiThread
  public FansAndFocusFragment_ViewBinding(final FansAndFocusFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
