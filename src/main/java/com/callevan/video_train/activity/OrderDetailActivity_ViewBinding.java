/*
 * Connects OrderDetailActivity to its layout. The constructor looks up eight required views, three
 * text views, three image views and two containers, in the source view and stores them in the
 * activity's fields. No click listeners are attached. unbind sets every one of those fields back
 * to null and refuses to run a second time.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.ivServiceImg = Utils.findRequiredViewAsType(source, R.id.iv_service_img, "field 'ivServiceImg'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServiceDes = Utils.findRequiredViewAsType(source, R.id.tv_service_des, "field 'tvServiceDes'", TextView.class);
    target.llContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_container_1, "field 'llContainer1'", LinearLayout.class);
    target.llContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_container_2, "field 'llContainer2'", LinearLayout.class);
    target.ivPrescriptionImg = Utils.findRequiredViewAsType(source, R.id.iv_prescription_img, "field 'ivPrescriptionImg'", ImageView.class);
    target.ivMedicineImg = Utils.findRequiredViewAsType(source, R.id.iv_medicine_img, "field 'ivMedicineImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainTime = null;
    target.ivServiceImg = null;
    target.tvServiceName = null;
    target.tvServiceDes = null;
    target.llContainer1 = null;
    target.llContainer2 = null;
    target.ivPrescriptionImg = null;
    target.ivMedicineImg = null;
  }
}
