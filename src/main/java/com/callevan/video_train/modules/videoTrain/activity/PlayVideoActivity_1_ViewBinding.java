/*
 * Binds the activity's container frame and pager fields to views found under a source view and
 * sends debounced clicks on the back icon to onViewClicked. unbind clears those fields and that
 * listener.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class PlayVideoActivity_1_ViewBinding implements Unbinder {
  private PlayVideoActivity_1 target;

  private View backView;

  /**
   * The window's decor view is the root, so any view in the activity's content can be found by id.
   */
  public PlayVideoActivity_1_ViewBinding(PlayVideoActivity_1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_1_ViewBinding(final PlayVideoActivity_1 target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // A missing view makes the lookup fail; the text names the method that needs it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlayVideoActivity_1 target = this.target;
    // target is nulled first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
