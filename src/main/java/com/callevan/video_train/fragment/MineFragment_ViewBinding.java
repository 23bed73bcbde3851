/*
 * Attaches MineFragment's view fields to their ids in the root view and routes clicks on the check
 * and logout views to onViewClicked. Each lookup throws if the view is missing or has the wrong
 * type, so the layout must contain every one of these ids. Both click listeners are debounced, so
 * a second tap in quick succession is dropped instead of opening a second dialog or profile.
 */
package com.callevan.video_train.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The two clickable views are kept so unbind can later remove their listeners.
   */
  private View tvCheckView;

  private View tvLogoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.formInfoSuggestion = Utils.findRequiredViewAsType(source, R.id.form_info_suggestion, "field 'formInfoSuggestion'", FormInfoItem.class);
    target.formInfoAbout = Utils.findRequiredViewAsType(source, R.id.form_info_about, "field 'formInfoAbout'", FormInfoItem.class);
    target.formAgreement = Utils.findRequiredViewAsType(source, R.id.form_agreement, "field 'formAgreement'", FormInfoItem.class);
    target.formPrivacyRights = Utils.findRequiredViewAsType(source, R.id.form_privacy_rights, "field 'formPrivacyRights'", FormInfoItem.class);
    target.formAccountSecurity = Utils.findRequiredViewAsType(source, R.id.form_account_security, "field 'formAccountSecurity'", FormInfoItem.class);
    target.formOrderManage = Utils.findRequiredViewAsType(source, R.id.form_order_manage, "field 'formOrderManage'", FormInfoItem.class);
    target.formOrderIntention = Utils.findRequiredViewAsType(source, R.id.form_order_intention, "field 'formOrderIntention'", FormInfoItem.class);
    target.formMyTeam = Utils.findRequiredViewAsType(source, R.id.form_my_team, "field 'formMyTeam'", FormInfoItem.class);
    // The view is stored before its listener is set, so unbind can always reach it to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onViewClicked'");
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The check comes before target is nulled, which makes unbind one-shot: a repeated call throws
    // instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvPhone = null;
    target.formInfoSuggestion = null;
    target.formInfoAbout = null;
    target.formAgreement = null;
    target.formPrivacyRights = null;
    target.formAccountSecurity = null;
    target.formOrderManage = null;
    target.formOrderIntention = null;
    target.formMyTeam = null;

    // Removing the listeners drops their references to the fragment. Otherwise a later click on a
    // view that outlives the binding would call onViewClicked on a fragment whose view fields are
    // already null.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
