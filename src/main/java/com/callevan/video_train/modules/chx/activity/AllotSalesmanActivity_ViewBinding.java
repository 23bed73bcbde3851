/*
 * Wires the activity's bound fields and its confirm click to views in the layout, on top of the
 * base class's own bindings. The constructor looks up each required view by id and assigns it to
 * the target. It also routes clicks on tv_confirm through a debouncing listener to onViewClicked.
 * unbind clears those fields and the click listener, then delegates to the base unbind.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class AllotSalesmanActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private AllotSalesmanActivity target;

  private View view7f08042e;

  public AllotSalesmanActivity_ViewBinding(AllotSalesmanActivity target) {
    // With no explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllotSalesmanActivity_ViewBinding(final AllotSalesmanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
    target.formInfoAllotSalesman = Utils.findRequiredViewAsType(source, R.id.form_info_allot_salesman, "field 'formInfoAllotSalesman'", FormInfoItem.class);
    target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
    target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
    target.llSalesmanInfo = Utils.findRequiredViewAsType(source, R.id.ll_salesman_info, "field 'llSalesmanInfo'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // The confirm view is kept in view7f08042e so unbind can detach its listener later.
    view7f08042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotSalesmanActivity target = this.target;
    // The target is nulled right after this check, so a second unbind throws here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoDropInTime = null;
    target.formInfoAllotSalesman = null;
    target.formInfoSalesmanName = null;
    target.formInfoSalesmanPhone = null;
    target.llSalesmanInfo = null;
    target.tvConfirm = null;

    view7f08042e.setOnClickListener(null);
    view7f08042e = null;

    super.unbind();
  }
}
