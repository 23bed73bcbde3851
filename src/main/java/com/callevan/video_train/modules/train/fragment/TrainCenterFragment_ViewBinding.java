/*
 * Assigns TrainCenterFragment's annotated fields from its layout and sends clicks on the left
 * arrow, right arrow, learn and sign-up views to onViewClicked. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind clears the fragment's fields and those
 * listeners, and a second call throws.
 */
package com.callevan.video_train.modules.train.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.SemicircleProgressBar;
import com.callevan.video_train.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TrainCenterFragment_ViewBinding implements Unbinder {
  private TrainCenterFragment target;

  /**
   * Kept so that unbind can detach this view's listener; the three fields below serve the same
   * purpose.
   */
  private View ivLeftView;

  private View ivRightView;

  private View tvLearnView;

  private View tvSignUpView;

  public TrainCenterFragment_ViewBinding(final TrainCenterFragment target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Reused for each clickable view: the view is found, cast to its field type, stored, and then
    // given a listener.
    View view;
    // findRequiredView throws an error naming the field and method if the id is absent, and
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on an arrow
    // does not move index twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_learn, "field 'tvLearn' and method 'onViewClicked'");
    target.tvLearn = Utils.castView(view, R.id.tv_learn, "field 'tvLearn'", TextView.class);
    tvLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.semiCircleProgressbar = Utils.findRequiredViewAsType(source, R.id.semi_circle_progressbar, "field 'semiCircleProgressbar'", SemicircleProgressBar.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Sign-up has no field in the fragment, so only the view is looked up and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TrainCenterFragment target = this.target;
    // Prevents a second unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.recyclerView = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvLearn = null;
    target.tvNoData = null;
    target.refreshLayout = null;
    target.semiCircleProgressbar = null;
    target.tvDesc = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the fragment.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvLearnView.setOnClickListener(null);
    tvLearnView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
  }
}
