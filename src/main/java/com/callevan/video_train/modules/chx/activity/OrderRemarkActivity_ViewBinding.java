/*
 * Binds the remark screen's tag container, text field, counter, save button and record list into
 * OrderRemarkActivity's fields. It fails with a message naming the field if a required view is
 * missing or of the wrong type. Taps on the save button reach onViewClicked through a debouncing
 * listener. unbind nulls these fields, detaches the listener, and may run only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private OrderRemarkActivity target;

  /**
   * Kept so that the listener can be removed after the activity's field is cleared.
   */
  private View tvSaveView;

  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target) {
    // Binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderRemarkActivity_ViewBinding(final OrderRemarkActivity target, View source) {
    this.target = target;

    target.llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'llTagContainer'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llRemarkRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_remark_record_container, "field 'llRemarkRecordContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTagContainer = null;
    target.etRemark = null;
    target.tvCountDown = null;
    target.tvSave = null;
    target.llRemarkRecordContainer = null;

    // Removing the listener drops the activity reference held by the anonymous listener.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
