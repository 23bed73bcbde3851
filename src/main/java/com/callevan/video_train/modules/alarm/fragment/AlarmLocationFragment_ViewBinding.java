/*
 * Ties AlarmLocationFragment's layout to its fields and routes ten clickable views to the
 * fragment's single onViewClicked(View). The constructor sets seventeen fields on the fragment
 * from views found by id under source, and each lookup throws if the id is absent or the view has
 * the wrong type. Seven views are both a field and a click target, and three are click targets
 * only. unbind nulls every field, then detaches all ten listeners and drops the references kept
 * for that purpose. It may run only once per binding.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.callevan.video_train.R;

public class AlarmLocationFragment_ViewBinding implements Unbinder {
  private AlarmLocationFragment target;

  /**
   * The ten view references below exist only so unbind can remove their listeners, since three of
   * those views have no field on the fragment.
   */
  private View viewAlarmClear;

  private View viewMedicalWorkerOperate;

  private View viewCall120;

  private View viewNavi;

  private View viewRefresh;

  private View viewCallPhone;

  private View viewClose;

  private View viewCallFamilyMember;

  private View viewExpand;

  private View viewBack;

  @UiThread
  public AlarmLocationFragment_ViewBinding(final AlarmLocationFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.alarmInfoContainer = Utils.findRequiredViewAsType(source, R.id.alarm_info_container, "field 'alarmInfoContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.llButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'llButtonContainer'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one view. The message names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_alarm_clear, "field 'tvAlarmClear' and method 'onViewClicked'");
    target.tvAlarmClear = Utils.castView(view, R.id.tv_alarm_clear, "field 'tvAlarmClear'", TextView.class);
    viewAlarmClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards the clicked view itself, so onViewClicked
        // must tell the ten sources apart by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medical_worker_operate, "field 'tvMedicalWorkerOperate' and method 'onViewClicked'");
    target.tvMedicalWorkerOperate = Utils.castView(view, R.id.tv_medical_worker_operate, "field 'tvMedicalWorkerOperate'", TextView.class);
    viewMedicalWorkerOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_120, "field 'tvCall120' and method 'onViewClicked'");
    target.tvCall120 = Utils.castView(view, R.id.tv_call_120, "field 'tvCall120'", TextView.class);
    viewCall120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navi, "field 'ivNavi' and method 'onViewClicked'");
    target.ivNavi = Utils.castView(view, R.id.iv_navi, "field 'ivNavi'", ImageView.class);
    viewNavi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    // castView checks for ImageView here, so the fragment's tvCallPhone field must be declared as
    // ImageView or a supertype of it.
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", ImageView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.llUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_info_container, "field 'llUserInfoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    // The family-member, expand and back views are looked up only to attach a listener and are
    // never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_call_family_member, "method 'onViewClicked'");
    viewCallFamilyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_expand, "method 'onViewClicked'");
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    AlarmLocationFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here, before any view
    // reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.alarmInfoContainer = null;
    target.scrollView = null;
    target.llButtonContainer = null;
    target.tvAlarmClear = null;
    target.tvMedicalWorkerOperate = null;
    target.tvCall120 = null;
    target.ivNavi = null;
    target.tvUserInfo = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.tvRefresh = null;
    target.tvCallPhone = null;
    target.iv_header = null;
    target.llUserInfoContainer = null;
    target.tvClose = null;
    target.space = null;

    // The stored references must be non-null here, which holds only because the constructor set
    // all ten and target guards against a second pass.
    viewAlarmClear.setOnClickListener(null);
    viewAlarmClear = null;
    viewMedicalWorkerOperate.setOnClickListener(null);
    viewMedicalWorkerOperate = null;
    viewCall120.setOnClickListener(null);
    viewCall120 = null;
    viewNavi.setOnClickListener(null);
    viewNavi = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCallFamilyMember.setOnClickListener(null);
    viewCallFamilyMember = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
