/*
 * Binds ProgressFragment's CircularProgressView field from the inflated layout and nulls it on
 * unbind.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.view.CircularProgressView;

public class ProgressFragment_ViewBinding implements Unbinder {
  private ProgressFragment target;

  @UiThread
  public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'circularProgressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularProgressView = null;
  }
}
