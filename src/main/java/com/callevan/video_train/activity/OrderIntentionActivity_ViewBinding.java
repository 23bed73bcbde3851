/*
 * Connects OrderIntentionActivity's view fields to the views in its layout and sends clicks on
 * five of them to onViewClicked. The constructor looks up each view by id and fails if a required
 * view is missing or has the wrong type. It also keeps a reference to each clickable view. unbind
 * clears the activity's fields and those listeners, and may run only once.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderIntentionActivity_ViewBinding implements Unbinder {
  private OrderIntentionActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View tvExpandMoreView;
  private View tvRelocationView;
  private View tvWorkDateView;
  private View tvWorkTimeSlotView;
  private View tvConfirmView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public OrderIntentionActivity_ViewBinding(OrderIntentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderIntentionActivity_ViewBinding(final OrderIntentionActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handling are looked up and cast in one step.
    target.tagFlowLayoutServiceItems = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_service_items, "field 'tagFlowLayoutServiceItems'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_expand_more, "field 'tvExpandMore' and method 'onViewClicked'");
    target.tvExpandMore = Utils.castView(view, R.id.tv_expand_more, "field 'tvExpandMore'", TextView.class);
    tvExpandMoreView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // on confirm triggers a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'tvRelocation' and method 'onViewClicked'");
    target.tvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
    tvRelocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tagFlowLayoutScopeOfWork = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout_scope_of_work, "field 'tagFlowLayoutScopeOfWork'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'tvWorkDate' and method 'onViewClicked'");
    target.tvWorkDate = Utils.castView(view, R.id.tv_work_date, "field 'tvWorkDate'", TextView.class);
    tvWorkDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_time_slot, "field 'tvWorkTimeSlot' and method 'onViewClicked'");
    target.tvWorkTimeSlot = Utils.castView(view, R.id.tv_work_time_slot, "field 'tvWorkTimeSlot'", TextView.class);
    tvWorkTimeSlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderIntentionActivity target = this.target;
    // A second call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayoutServiceItems = null;
    target.tvExpandMore = null;
    target.tvLocation = null;
    target.tvRelocation = null;
    target.tagFlowLayoutScopeOfWork = null;
    target.tvWorkDate = null;
    target.tvWorkTimeSlot = null;
    target.tvConfirm = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by each
    // view.
    tvExpandMoreView.setOnClickListener(null);
    tvExpandMoreView = null;
    tvRelocationView.setOnClickListener(null);
    tvRelocationView = null;
    tvWorkDateView.setOnClickListener(null);
    tvWorkDateView = null;
    tvWorkTimeSlotView.setOnClickListener(null);
    tvWorkTimeSlotView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
