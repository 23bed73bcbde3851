/*
 * Binds the exam result screen's score, pass text, image and description views to
 * ExamFinishActivity fields. It hooks the next and confirm buttons to onViewClicked(View), which
 * picks the action by view id. Those two button views are kept here so unbind can remove their
 * listeners. unbind may run once and leaves the target's bound fields null.
 */
package com.callevan.video_train.modules.train.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

/**
 * 考试完成页面
 */
public class ExamFinishActivity_ViewBinding implements Unbinder {
  private ExamFinishActivity target;

  private View tvNextView;

  private View tvConfirmView;

  public ExamFinishActivity_ViewBinding(ExamFinishActivity target) {
    // Searches from the window's decor view, so any id in the activity layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public ExamFinishActivity_ViewBinding(final ExamFinishActivity target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvIsPass = Utils.findRequiredViewAsType(source, R.id.tv_is_pass, "field 'tvIsPass'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view;
    // Throws IllegalStateException if tv_next is missing; the quoted text names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExamFinishActivity target = this.target;
    // Fails on a second call because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvIsPass = null;
    target.iv = null;
    target.tvDesc = null;
    target.tvNext = null;
    target.tvConfirm = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
