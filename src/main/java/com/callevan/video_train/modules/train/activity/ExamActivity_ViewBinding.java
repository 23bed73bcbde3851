/*
 * Binds the exam screen's views to ExamActivity fields and wires their click listeners, and unbind
 * undoes both. The constructor looks up each id under the source view, casts it and stores it on
 * the target. Views that get a listener are also kept here so unbind can detach them. Three
 * listeners pass the clicked view to onViewClicked(View), while the all-questions view calls the
 * no-argument onViewClicked(). unbind may run only once, and afterwards the target's bound fields
 * are null.
 */
package com.callevan.video_train.modules.train.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View tvPreviousView;

  private View tvNextView;

  /**
   * Holds the tv_all_questions view, not the bottom layout, so unbind can remove its listener.
   */
  private View llBottomView;

  private View tvKnownView;

  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is absent, so a layout
    // missing any of these ids fails here rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mTvAllQuestions = Utils.findRequiredViewAsType(source, R.id.tv_all_questions, "field 'mTvAllQuestions'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onViewClicked'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    tvPreviousView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap gives one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Looks up tv_all_questions a second time, only to attach a click listener; the field was
    // already set above from the same id.
    view = Utils.findRequiredView(source, R.id.tv_all_questions, "method 'onViewClicked'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument overload, unlike the other three listeners, which pass the clicked
        // view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_known, "field 'tvKnown' and method 'onViewClicked'");
    target.tvKnown = Utils.castView(view, R.id.tv_known, "field 'tvKnown'", TextView.class);
    tvKnownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // Fails on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvRight = null;
    target.mTvError = null;
    target.mTvAllQuestions = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.llGuide = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCountDown = null;
    target.llBottom = null;
    target.tvKnown = null;

    // Removing the listeners drops the anonymous listeners, which each hold the target activity.
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    tvKnownView.setOnClickListener(null);
    tvKnownView = null;
  }
}
