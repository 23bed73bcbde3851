/*
 * Fills TikTokFragment's rvTiktok field with an LRecyclerView and its rlContainer field with a
 * RelativeLayout from the inflated layout, and sets both back to null on unbind.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TikTokFragment_ViewBinding implements Unbinder {
  private TikTokFragment target;

  @UiThread
  public TikTokFragment_ViewBinding(TikTokFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the found view has another type.
    target.rvTiktok = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'rvTiktok'", LRecyclerView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTiktok = null;
    target.rlContainer = null;
  }
}
