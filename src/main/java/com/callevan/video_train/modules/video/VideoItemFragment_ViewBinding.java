/*
 * Connects a video item fragment to its inflated layout in the ButterKnife binding style. The
 * constructor looks up each required view in source and stores it in the fragment's fields. It
 * then puts debouncing listeners on three text views, and all three call the fragment's single
 * onViewClicked. unbind undoes this: it nulls the fragment's fields, removes the listeners and
 * drops its own references. A binding can be released only once.
 */
package com.callevan.video_train.modules.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds VideoItemFragment's views and routes like, comment and share clicks to onViewClicked.
 */
public class VideoItemFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the binding is already released.
   */
  private VideoItemFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to, even after the
   * fragment's tvLike field has been nulled.
   */
  private View tvLikeView;
  private View tvCommentView;
  private View tvShareView;

  @UiThread
  public VideoItemFragment_ViewBinding(final VideoItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that loses any of these ids fails at bind time rather than at first use.
    target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'txCloudVideoView'", TXCloudVideoView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivAuthorHeader = Utils.findRequiredViewAsType(source, R.id.iv_author_header, "field 'ivAuthorHeader'", ImageView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // tv_like is looked up again as a plain View, only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_like, "method 'onViewClicked'");
    tvLikeView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close after an earlier one, so fast
    // repeated taps do not trigger onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so onViewClicked has to
        // tell like, comment and share apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemFragment target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so any later unbind throws above.
    this.target = null;

    target.txCloudVideoView = null;
    target.iv = null;
    target.progressBar = null;
    target.llRight = null;
    target.llBottom = null;
    target.tvAuthorName = null;
    target.tvDes = null;
    target.ivAuthorHeader = null;
    target.ivFocus = null;
    target.rlHeader = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvShare = null;
    target.rlContainer = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
