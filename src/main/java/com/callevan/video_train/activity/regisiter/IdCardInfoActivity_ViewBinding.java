/*
 * Binds IdCardInfoActivity's two card images, two text fields, next button and step image. Clicks
 * from five views (both card images, next, back and skip) go to the single onViewClicked(View).
 * Each clickable view is also kept here so unbind can clear its listener, and back and skip are
 * bound for clicks only. The one-argument constructor uses the window's decor view as the root,
 * and unbind may run once, nulling every field it set.
 */
package com.callevan.video_train.activity.regisiter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class IdCardInfoActivity_ViewBinding implements Unbinder {
  private IdCardInfoActivity target;

  /**
   * Held so unbind can detach the listener; without these references the listeners would outlive
   * the cleared activity fields.
   */
  private View ivIdCardForgroundView;

  private View ivIdCardBackgroundView;

  private View tvNextStepView;

  private View ivBackView;

  private View tvSkipView;

  public IdCardInfoActivity_ViewBinding(IdCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdCardInfoActivity_ViewBinding(final IdCardInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. A missing id, or a view that is not
    // an ImageView, throws here.
    view = Utils.findRequiredView(source, R.id.iv_id_card_forground, "field 'ivIdCardForground' and method 'onViewClicked'");
    target.ivIdCardForground = Utils.castView(view, R.id.iv_id_card_forground, "field 'ivIdCardForground'", ImageView.class);
    ivIdCardForgroundView = view;
    // The listener passes the clicked view itself, and onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_background, "field 'ivIdCardBackground' and method 'onViewClicked'");
    target.ivIdCardBackground = Utils.castView(view, R.id.iv_id_card_background, "field 'ivIdCardBackground'", ImageView.class);
    ivIdCardBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    // Back and skip get listeners but no activity field, matching the @OnClick ids that have no
    // @BindView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IdCardInfoActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdCardForground = null;
    target.ivIdCardBackground = null;
    target.etRealName = null;
    target.etIdCardNum = null;
    target.tvNextStep = null;
    target.ivStep = null;

    // Listeners are removed before the references are dropped, since each listener captures the
    // activity.
    ivIdCardForgroundView.setOnClickListener(null);
    ivIdCardForgroundView = null;
    ivIdCardBackgroundView.setOnClickListener(null);
    ivIdCardBackgroundView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
