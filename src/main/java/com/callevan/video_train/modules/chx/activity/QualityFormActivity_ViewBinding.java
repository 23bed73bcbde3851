/*
 * Binds the quality form's six views into its activity and routes taps on the confirm view to
 * onViewClicked, keeping that view so that unbind can detach the listener. unbind clears the
 * fields and the listener and may run only once.
 */
package com.callevan.video_train.modules.chx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class QualityFormActivity_ViewBinding implements Unbinder {
  private QualityFormActivity target;

  private View tvConfirmView;

  /**
   * Searches the activity's whole decor view for the bound ids.
   */
  public QualityFormActivity_ViewBinding(QualityFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityFormActivity_ViewBinding(final QualityFormActivity target, View source) {
    this.target = target;

    target.llQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_questions_container, "field 'llQuestionsContainer'", LinearLayout.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    View view;
    // The confirm view is fetched as a plain View first, so the same reference serves both the
    // field cast and the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops taps that follow a previous one too closely, so rapid repeat
    // taps do not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llAssessmentResult = Utils.findRequiredViewAsType(source, R.id.ll_assessment_result, "field 'llAssessmentResult'", LinearLayout.class);
    target.ivAssessmentResult = Utils.findRequiredViewAsType(source, R.id.iv_assessment_result, "field 'ivAssessmentResult'", ImageView.class);
  }

  @Override
  public void unbind() {
    QualityFormActivity target = this.target;
    // A null target means unbind has already run; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQuestionsContainer = null;
    target.tvTotalScore = null;
    target.tvConfirm = null;
    target.tvScore = null;
    target.llAssessmentResult = null;
    target.ivAssessmentResult = null;

    // Removing the listener drops its reference to the activity along with the field reference.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
