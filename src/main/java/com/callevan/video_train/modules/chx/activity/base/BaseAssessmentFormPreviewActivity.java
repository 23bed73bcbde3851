/*
 * Displays a saved assessment form, received in the intent extra "assessmentForm", as plain text
 * with no editing. onCreate fills the header fields, the work-status label, the remark, the total
 * score and the type-specific assessment remark. buildPreviewQuestions then appends a title, and
 * the chosen answer where one is found, for each question to llQuestions. buildSelectedAnswer
 * finds that answer by walking nested child questions depth-first and matching the stored answer
 * against choice titles. Subclasses decide through readOnly() whether the bottom bar is hidden.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.bean.AssessmentForm;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;

public abstract class BaseAssessmentFormPreviewActivity extends ChxBaseActivityImpl {

    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.tv_reevaluation_desc)
    TextView tvReevaluationDesc;
    @BindView(R.id.form_info_on_the_job_type)
    FormInfoItem formInfoOnTheJobType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_assessment)
    TextView tvAssessment;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_questions)
    public LinearLayout llQuestions;

    public AssessmentForm mAssessmentForm;
    ArrayList<RadioGroup> radioGroups = new ArrayList<>();

    int dp2px_10;

    public int black;
    public int gray;

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_form_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10.0F);

        mAssessmentForm = (AssessmentForm) getIntent().getSerializableExtra("assessmentForm");
        InsurantInfo baseInfo = mAssessmentForm.getBase_info();

        /***********在职 退休***Str*******/
        FormQuestion onTheJob = baseInfo.getType();
        // The label is the desc of the choice whose title equals the stored answer; the loop does
        // not stop early, so with duplicate titles the last match wins, and with none the item
        // keeps its layout content.
        for (FormQuestion.FormAnswer formAnswer : onTheJob.getChoices()) {
            if (formAnswer.getTitle().equals(onTheJob.getAnswer())) {
                formInfoOnTheJobType.setContent(formAnswer.getDesc());
            }
        }
        /***********在职 退休***End*******/

        tvReevaluationDesc.setText(baseInfo.getRemark());
        insurantName.setContent(baseInfo.getInsurant_name());
        insurantIdCardNum.setContent(baseInfo.getInsurant_identity());
        // Appending "" turns the int into text, so the CharSequence overload of setText runs
        // instead of the one that treats an int as a string resource id.
        tvScore.setText(mAssessmentForm.getTotal_score() + "");

        if (readOnly()) {
            llBottom.setVisibility(View.GONE);
        }

        // An empty remark leaves tvAssessment as set in the layout, and a form that is neither
        // subtype keeps the layout label.
        if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
            PrimaryAssessment.PrimaryAssessmentForm primaryAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm;
            tvType.setText("初评情况说明");
            String first_review_remark = primaryAssessmentForm.getFirst_review_remark();
            if (!TextUtils.isEmpty(first_review_remark)) {
                tvAssessment.setText(first_review_remark);
            }
        } else if (mAssessmentForm instanceof ReevaluationForm) {
            ReevaluationForm reevaluationForm = (ReevaluationForm) mAssessmentForm;
            tvType.setText("复评情况说明");
            String second_review_remark = reevaluationForm.getSecond_review_remark();
            if (!TextUtils.isEmpty(second_review_remark)) {
                tvAssessment.setText(second_review_remark);
            }
        }

        // A null question list adds nothing to llQuestions.
        buildPreviewQuestions(mAssessmentForm.getChildren());
    }

    /**
     * For each question it adds a 16sp black title with a 10dp top margin, then a 14sp gray
     * "desc（score）" line if an answer matches; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> questionArrayList) {
        if (questionArrayList != null) {
            int dp10 = ScreenUtils.dp2px(mContext, 10.0F);
            for (int i = 0; i < questionArrayList.size(); i++) {
                FormQuestion question = questionArrayList.get(i);

                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(-1, -2);
                tvParam.setMargins(0,dp10,0,0);
                TextView tvTitle = new TextView(mContext);
                tvTitle.setLayoutParams(tvParam);
                tvTitle.setTextSize(16);
                tvTitle.setTextColor(black);
                tvTitle.setText(question.getTitle());
                llQuestions.addView(tvTitle);

                // The question's own answer string is passed down; if no choice matches, only the
                // title is shown.
                FormQuestion.FormAnswer formAnswer = buildSelectedAnswer(question, question.getAnswer());
                if (formAnswer != null) {
                    TextView tvAnswer = new TextView(mContext);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
                    params2.setMargins(0,dp10,0,dp10);
                    tvAnswer.setLayoutParams(params2);
                    tvAnswer.setTextSize(14);
                    tvAnswer.setTextColor(gray);
                    tvAnswer.setText(formAnswer.getDesc() + "（" + formAnswer.getScore() + "）");
                    llQuestions.addView(tvAnswer);
                }
                // Dividers go between questions only: three questions get two dividers, none after
                // the last.
                if (i != questionArrayList.size() -1) {
                    llQuestions.addView(inflater.inflate(R.layout.divider, llQuestions, false));
                }
            }
        }
    }

    /**
     * A question with children is searched only through its children, depth-first, never through
     * its own choices; the first match wins, and the same answer title is passed down to each
     * child.
     */
    private FormQuestion.FormAnswer buildSelectedAnswer(FormQuestion question, String answerTitle) {
        ArrayList<FormQuestion> children = question.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                FormQuestion.FormAnswer formAnswer = buildSelectedAnswer(child, answerTitle);
                if (formAnswer != null) {
                    return formAnswer;
                }
            }
        } else {
            for (FormQuestion.FormAnswer formAnswer : question.getChoices()) {
                // Both sides are trimmed, so " 2" matches "2"; a null answerTitle at a leaf with
                // choices throws NullPointerException.
                if (formAnswer.getTitle().trim().equals(answerTitle.trim())) {
                    return formAnswer;
                }
            }
        }
        return null;
    }

    /**
     * Returning true only hides llBottom; the rest of the preview is the same either way.
     */
    public abstract boolean readOnly();
}
