/*
 * Connects AllotNursingStationActivity's five form items to views in its layout and routes taps on
 * tv_confirm to onViewClicked. unbind undoes both, so the activity's fields and the listener no
 * longer point at views.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity_ViewBinding;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class AllotNursingStationActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private AllotNursingStationActivity target;

  private View viewTvConfirm;

  public AllotNursingStationActivity_ViewBinding(AllotNursingStationActivity target) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AllotNursingStationActivity_ViewBinding(final AllotNursingStationActivity target,
      View source) {
    // The base binding fills the base class's fields first.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes this call throw, naming the field in the
    // message.
    target.formInfoDropInTime = Utils.findRequiredViewAsType(source, R.id.form_info_drop_in_time, "field 'formInfoDropInTime'", FormInfoItem.class);
    target.formInfoSalesmanName = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_name, "field 'formInfoSalesmanName'", FormInfoItem.class);
    target.formInfoSalesmanPhone = Utils.findRequiredViewAsType(source, R.id.form_info_salesman_phone, "field 'formInfoSalesmanPhone'", FormInfoItem.class);
    target.formInfoPrimaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_primary_assessment, "field 'formInfoPrimaryAssessment'", FormInfoItem.class);
    target.formInfoAllotNursingStation = Utils.findRequiredViewAsType(source, R.id.form_info_allot_nursing_station, "field 'formInfoAllotNursingStation'", FormInfoItem.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotNursingStationActivity target = this.target;
    // A second unbind throws rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoDropInTime = null;
    target.formInfoSalesmanName = null;
    target.formInfoSalesmanPhone = null;
    target.formInfoPrimaryAssessment = null;
    target.formInfoAllotNursingStation = null;

    // Detaching the listener drops the view's reference to the old target.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
