/*
 * Binds SignUpFragment to its layout. The constructor looks up each view by id in source, casts
 * and assigns it to the fragment field, and attaches a debouncing click listener that forwards to
 * onViewClicked for the seven clickable ids. References to those seven views are kept so unbind
 * can detach their listeners and drop every field. unbind may run only once, because a second call
 * throws.
 */
package com.callevan.video_train.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SignUpFragment target;

  /**
   * Listener-bearing views are tracked here separately because the fragment has no field for
   * iv_back, and unbind still needs each one to remove its listener.
   */
  private View tvSelectMajorView;
  private View ivIdCardForgroundView;
  private View ivIdCardBackgroundView;
  private View ivFaceView;
  private View tvGetCodeView;
  private View tvCommitView;
  private View ivBackView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the given description when an id is missing or has the wrong
    // type, so the layout must contain every id bound here.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_major, "field 'tvSelectMajor' and method 'onViewClicked'");
    target.tvSelectMajor = Utils.castView(view, R.id.tv_select_major, "field 'tvSelectMajor'", TextView.class);
    tvSelectMajorView = view;
    // Every clickable view gets its own debouncing listener, which drops rapid repeat taps such as
    // a double tap on commit before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_forground, "field 'ivIdCardForground' and method 'onViewClicked'");
    target.ivIdCardForground = Utils.castView(view, R.id.iv_id_card_forground, "field 'ivIdCardForground'", ScaleImageView.class);
    ivIdCardForgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_background, "field 'ivIdCardBackground' and method 'onViewClicked'");
    target.ivIdCardBackground = Utils.castView(view, R.id.iv_id_card_background, "field 'ivIdCardBackground'", ScaleImageView.class);
    ivIdCardBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ScaleImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // iv_back is bound only for its click method, so only the listener reference is stored and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // The null check runs before anything is cleared, so a repeated unbind throws instead of
    // touching fields or views a second time.
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvSelectMajor = null;
    target.ivIdCardForground = null;
    target.ivIdCardBackground = null;
    target.etIdCardNum = null;
    target.ivFace = null;
    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvCommit = null;
    target.llInfo = null;

    // Listeners are removed before each reference is dropped, so the views no longer hold the
    // listeners, which capture the fragment.
    tvSelectMajorView.setOnClickListener(null);
    tvSelectMajorView = null;
    ivIdCardForgroundView.setOnClickListener(null);
    ivIdCardForgroundView = null;
    ivIdCardBackgroundView.setOnClickListener(null);
    ivIdCardBackgroundView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
