/*
 * Binds FaqActivity's container field and sends banner clicks to onViewClicked(), which takes no
 * argument. unbind may run once; it clears both the field and the listener, and a repeat call
 * throws.
 */
package com.callevan.video_train.activity.regisiter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for this view.
   */
  private View ivBannerGuideView;

  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_banner_guide, "method 'onViewClicked'");
    ivBannerGuideView = view;
    // The debounced listener captures target, which keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;

    ivBannerGuideView.setOnClickListener(null);
    ivBannerGuideView = null;
  }
}
