/*
 * Fills LoginActivity's six view fields from the given root view and sets a debouncing click
 * listener on four views. Each listener calls target.onViewClicked with the clicked view, whose id
 * picks the branch. The click views are kept in fields so unbind can detach their listeners, and
 * target doubles as the flag that the bindings are live.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * Binds the login fields and routes the four click targets to onViewClicked. unbind() may be
 * called only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can clear this view's listener.
   */
  private View tvGetCodeView;

  private View tvSwitchLoginTypeView;

  private View tvLoginView;

  private View tvFaqView;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is both a field and a click target, so it is found once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_login_type, "field 'tvSwitchLoginType' and method 'onViewClicked'");
    target.tvSwitchLoginType = Utils.castView(view, R.id.tv_switch_login_type, "field 'tvSwitchLoginType'", TextView.class);
    tvSwitchLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_login and tv_faq have no field, only the click.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onViewClicked'");
    tvFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above.
    this.target = null;

    target.etPhone = null;
    target.llCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.tvSwitchLoginType = null;

    // Each listener holds target, so it is removed along with the view reference.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSwitchLoginTypeView.setOnClickListener(null);
    tvSwitchLoginTypeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvFaqView.setOnClickListener(null);
    tvFaqView = null;
  }
}
