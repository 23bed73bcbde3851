/*
 * Wires the views of BaseInfoActivity's layout to the activity's fields and click handler, and
 * later undoes that wiring. The constructor looks up each id under a root view and stores the
 * typed view in the matching activity field. For six ids it also attaches a debounced listener
 * that passes the clicked view to target.onViewClicked(View). Those six views are kept in this
 * object's own fields, because unbind needs them to clear the listeners. unbind may run once,
 * leaving every field it touched null; a second call throws.
 */
package com.callevan.video_train.activity.regisiter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class BaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BaseInfoActivity target;

  /**
   * Each of these six references exists only so unbind can detach the listener set on that view;
   * ivBack and tvSkip have no matching activity field.
   */
  private View ivHeaderView;

  private View tvBirthdayView;

  private View tvServiceAreaView;

  private View tvNextStepView;

  private View ivBackView;

  private View tvSkipView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups throw.
   */
  public BaseInfoActivity_ViewBinding(BaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseInfoActivity_ViewBinding(final BaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not an ImageView; the quoted text only names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // The listener captures target, so the activity stays reachable through this view until unbind
    // clears the listener. DebouncingOnClickListener ignores further clicks until a posted task
    // re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_service_area, "field 'tvServiceArea' and method 'onViewClicked'");
    target.tvServiceArea = Utils.castView(view, R.id.tv_service_area, "field 'tvServiceArea'", TextView.class);
    tvServiceAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUploadHeader = Utils.findRequiredViewAsType(source, R.id.tv_upload_header, "field 'tvUploadHeader'", TextView.class);
    // ivBack and tvSkip are looked up only for their clicks, and findRequiredView still throws if
    // either id is missing.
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
    BaseInfoActivity target = this.target;
    // Reading target into a local first lets the method detect a second call and still keep a
    // reference for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivCamera = null;
    target.etNickName = null;
    target.etRealName = null;
    target.tvBirthday = null;
    target.rgSex = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvServiceArea = null;
    target.ivStep = null;
    target.tvNextStep = null;
    target.tvUploadHeader = null;

    // Removing the listeners drops the closures that hold the activity, and nulling the fields
    // releases the views.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvServiceAreaView.setOnClickListener(null);
    tvServiceAreaView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
