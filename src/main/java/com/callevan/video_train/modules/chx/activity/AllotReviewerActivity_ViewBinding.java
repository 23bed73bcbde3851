/*
 * Binds AllotReviewerActivity's form items, info layout, title and confirm views from its layout,
 * and sends debounced taps on tv_confirm to onViewClicked. unbind clears those fields, removes the
 * listener and then lets the base binding clear its own fields.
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

public class AllotReviewerActivity_ViewBinding extends ChxBaseInfoActivity_ViewBinding {
  private AllotReviewerActivity target;

  private View viewTvConfirm;

  public AllotReviewerActivity_ViewBinding(AllotReviewerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AllotReviewerActivity_ViewBinding(final AllotReviewerActivity target, View source) {
    // Base-class fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given type.
    target.formInfoCheckPreliminaryAssessment = Utils.findRequiredViewAsType(source, R.id.form_info_check_primary_assessment, "field 'formInfoCheckPreliminaryAssessment'", FormInfoItem.class);
    target.formInfoReviewerName = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_name, "field 'formInfoReviewerName'", FormInfoItem.class);
    target.formInfoReviewerPhone = Utils.findRequiredViewAsType(source, R.id.form_info_reviewer_phone, "field 'formInfoReviewerPhone'", FormInfoItem.class);
    target.llReviewerInfo = Utils.findRequiredViewAsType(source, R.id.ll_reviewer_info, "field 'llReviewerInfo'", LinearLayout.class);
    target.formInfoAllotReviewer = Utils.findRequiredViewAsType(source, R.id.form_info_allot_reviewer, "field 'formInfoAllotReviewer'", FormInfoItem.class);
    target.tvTitleReviewer = Utils.findRequiredViewAsType(source, R.id.tv_title_reviewer, "field 'tvTitleReviewer'", TextView.class);
    // tv_confirm is looked up once; the same view becomes the tvConfirm field after a cast to
    // TextView and also serves as the click target.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The debouncing listener ignores clicks that come before the previous one has been handled,
    // so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllotReviewerActivity target = this.target;
    // Clearing twice throws, which makes a repeated unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formInfoCheckPreliminaryAssessment = null;
    target.formInfoReviewerName = null;
    target.formInfoReviewerPhone = null;
    target.llReviewerInfo = null;
    target.formInfoAllotReviewer = null;
    target.tvTitleReviewer = null;
    // All seven view fields are nulled so the activity holds no view references after unbind.
    target.tvConfirm = null;

    // The listener is removed before the base unbind runs.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
