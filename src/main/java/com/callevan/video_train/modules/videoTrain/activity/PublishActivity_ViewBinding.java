/*
 * Connects PublishActivity's views to its fields and routes clicks on the add, edit-cover and
 * publish views to onViewClicked. The constructor looks each view up by id, and unbind clears the
 * fields and click listeners again. unbind may be called only once per binding.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second unbind can be detected.
   */
  private PublishActivity target;

  /**
   * Kept so unbind can remove the click listeners set in the constructor.
   */
  private View ivAddView;
  private View ivEditCoverView;
  private View tvPublishView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Binds against the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    // iv_add is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // A debouncing listener, so a second tap arriving at once doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAddToCollection = Utils.findRequiredViewAsType(source, R.id.cb_add_to_collection, "field 'cbAddToCollection'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_video_cover, "method 'onViewClicked'");
    ivEditCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    target.etDes = null;
    target.ivCover = null;
    target.tagFlowLayout = null;
    target.ivAdd = null;
    target.cbAddToCollection = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivEditCoverView.setOnClickListener(null);
    ivEditCoverView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
