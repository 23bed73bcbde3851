/*
 * Looks up the five views ExamFragment uses for the question type, question text, options
 * container and answer key, assigns them to its fields, and nulls those fields again on unbind.
 */
package com.callevan.video_train.modules.videoTrain.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.video_train.R;

public class ExamFragment_ViewBinding implements Unbinder {
    private ExamFragment target;

    public ExamFragment_ViewBinding(ExamFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is of another type, and names
        // the field in the message.
        target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'optionsContainer'", LinearLayout.class);
        target.tvAnswerKey = Utils.findRequiredViewAsType(source, R.id.tv_answer_key, "field 'tvAnswerKey'", TextView.class);
        target.llAnswerKey = Utils.findRequiredViewAsType(source, R.id.ll_answer_key, "field 'llAnswerKey'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExamFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the old view tree.
        target.tvQuestionType = null;
        target.tvQuestion = null;
        target.optionsContainer = null;
        target.tvAnswerKey = null;
        target.llAnswerKey = null;
    }
}
