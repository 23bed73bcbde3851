/*
 * Sets QualificationsActivity's llContainer from the root view and routes debounced tv_next_step
 * clicks to the no-argument onViewClicked. unbind undoes both, and a second call throws.
 */
package com.callevan.video_train.activity.regisiter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * Binds the certificate rows container and the finish click. unbind() may be called only once.
 */
public class QualificationsActivity_ViewBinding implements Unbinder {
  private QualificationsActivity target;

  private View tvNextStepView;

  public QualificationsActivity_ViewBinding(QualificationsActivity target) {
    // Uses the decor view as root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public QualificationsActivity_ViewBinding(final QualificationsActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onViewClicked'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QualificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so it also serves as the already-unbound flag.
    this.target = null;

    target.llContainer = null;

    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
