/*
 * Binds the price text view to PayForSignUpSucceedActivity and attaches a listener to the confirm
 * button that calls its no-argument onViewClicked. The confirm view is kept here only so unbind
 * can detach that listener. It is never stored on the target.
 */
package com.callevan.video_train.modules.train.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * 报名成功界面
 */
public class PayForSignUpSucceedActivity_ViewBinding implements Unbinder {
  private PayForSignUpSucceedActivity target;

  private View tvConfirmView;

  public PayForSignUpSucceedActivity_ViewBinding(PayForSignUpSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayForSignUpSucceedActivity_ViewBinding(final PayForSignUpSucceedActivity target,
      View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    View view;
    // No field is assigned from tv_confirm, so this lookup has no type to check and fails only if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayForSignUpSucceedActivity target = this.target;
    // A second unbind throws, as target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
