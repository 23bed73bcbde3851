/*
 * Connects MainActivity's fields to views found in a layout and routes clicks on the training and
 * exam buttons to its onViewClicked handler. The constructor looks up each view by id and casts it
 * to the field's type. It keeps the two clicked views so that unbind can later remove their
 * listeners and clear every field.
 */
package com.callevan.video_train.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbTrainCenterBoundView;
  private View rbExamBoundView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, lookups run on the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rb_train_center, "field 'rbTrainCenter' and method 'onViewClicked'");
    target.rbTrainCenter = Utils.castView(view, R.id.rb_train_center, "field 'rbTrainCenter'", RadioButton.class);
    rbTrainCenterBoundView = view;
    // A debouncing listener ignores a second click that comes in quick succession before it
    // forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_exam, "field 'rbExam' and method 'onViewClicked'");
    target.rbExam = Utils.castView(view, R.id.rb_exam, "field 'rbExam'", RadioButton.class);
    rbExamBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.flContainer = null;
    target.rbMine = null;
    target.rbTrainCenter = null;
    target.rbExam = null;

    rbTrainCenterBoundView.setOnClickListener(null);
    rbTrainCenterBoundView = null;
    rbExamBoundView.setOnClickListener(null);
    rbExamBoundView = null;
  }
}
