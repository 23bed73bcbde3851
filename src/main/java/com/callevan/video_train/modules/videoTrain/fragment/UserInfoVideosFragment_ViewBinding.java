package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds UserInfoVideosFragment's list and no-data label from the inflated view, and clears both on
 * unbind.
 */
public class UserInfoVideosFragment_ViewBinding implements Unbinder {
  private UserInfoVideosFragment target;

  /**
   * Both lookups are required; a missing id or a wrong view class throws during construction.
   */
  public UserInfoVideosFragment_ViewBinding(UserInfoVideosFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoVideosFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
  }
}
