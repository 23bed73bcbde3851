/*
 * Shows an assessment form received in the intent extra "assessmentForm", either for editing or,
 * when the subclass's readOnly() returns true, for viewing only. onCreate fills the insured
 * person's header, the work-status choice and the two remark fields from that form. In edit mode
 * it hands the question list to FormQuestionUtils, which builds the question views into
 * llQuestions and reports each single selection back so the running total is recomputed.
 * mAssessmentForm is shared state: the status radio group, the score listener and onViewClicked
 * all write into it. On confirm, onViewClicked checks the text fields and answers, scrolls to the
 * first gap, and returns the updated form with RESULT_OK only when nothing is missing.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.bean.AssessmentForm;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply readOnly(), which picks the layout mode in onCreate and is asked again in the
 * confirm handler, so both calls agree only if it returns a fixed value.
 */
public abstract class BaseAssessmentFormActivity extends ChxBaseActivityImpl {

    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.et_illness_desc)
    public EditText etIllnessDesc;
    @BindView(R.id.ll_questions)
    public LinearLayout llQuestions;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.et_assessment)
    public EditText etAssessment;
    @BindView(R.id.tv_total_score_1)
    TextView tvTotalScore1;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * For a primary form the status is shown as read-only text in isOnTheJob; for any other form
     * llIsOnTheJob with its radio buttons is shown instead and the text item is hidden.
     */
    @BindView(R.id.form_is_on_the_job)
    FormInfoItem isOnTheJob;
    @BindView(R.id.ll_is_on_the_job)
    LinearLayout llIsOnTheJob;
    @BindView(R.id.rg_is_on_the_job)
    public RadioGroup rgIsOnTheJob;
    @BindView(R.id.rb_on_the_job)
    public RadioButton rbOnTheJob;
    @BindView(R.id.rb_retire)
    public RadioButton rbRetire;

    /**
     * These tips are shown by onViewClicked when a field is blank and hidden by the text watchers
     * once the field has text.
     */
    @BindView(R.id.tv_illness_desc_empty_tips)
    TextView tvIllnessDescEmptyTips;
    @BindView(R.id.tv_assessment_empty_tips)
    TextView tvAssessmentEmptyTips;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Deserialized from the intent, changed in place while editing, and put back into the result
     * intent on a successful confirm.
     */
    public AssessmentForm mAssessmentForm;
    ArrayList<RadioGroup> radioGroups = new ArrayList<>();

    int dp2px_10, dp2px_20;

    public int black;
    /**
     * Created only in the edit branch of onCreate, so onViewClicked, which uses it, is reached
     * only when readOnly() is false.
     */
    FormQuestionUtils formQuestionUtils;
    /**
     * Starts from the form's stored total; in edit mode it is replaced by the sum of the
     * per-question scores after each selection.
     */
    int totalScore = 0;

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        black = getResources().getColor(R.color.black);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10.0F);
        dp2px_20 = ScreenUtils.dp2px(mContext, 20.0F);

        // The extra must hold an AssessmentForm; if it is absent, the later getTotal_score() call
        // throws NullPointerException.
        mAssessmentForm = (AssessmentForm) getIntent().getSerializableExtra("assessmentForm");

        // Primary forms use first_review_remark and reevaluation forms use second_review_remark;
        // any other subtype keeps the label and text from the layout.
        if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
            PrimaryAssessment.PrimaryAssessmentForm primaryAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm;
            tvType.setText("初评情况说明");
            etAssessment.setHint("初评情况说明");
            String first_review_remark = primaryAssessmentForm.getFirst_review_remark();
            if (!TextUtils.isEmpty(first_review_remark)) {
                etAssessment.setText(first_review_remark);
            }
        } else if (mAssessmentForm instanceof ReevaluationForm) {
            ReevaluationForm reevaluationForm = (ReevaluationForm) mAssessmentForm;
            tvType.setText("复评情况说明");
            etAssessment.setHint("复评情况说明");
            String second_review_remark = reevaluationForm.getSecond_review_remark();
            if (!TextUtils.isEmpty(second_review_remark)) {
                etAssessment.setText(second_review_remark);
            }
        }
        // The tip is built from tvType's current text, so it must come after the label is set
        // above.
        tvAssessmentEmptyTips.setText("请输入" + tvType.getText());

        totalScore = mAssessmentForm.getTotal_score();
        InsurantInfo baseInfo = mAssessmentForm.getBase_info();
        insurantName.setContent(baseInfo.getInsurant_name());
        insurantIdCardNum.setContent(baseInfo.getInsurant_identity());

        // Answer "1" means on the job; for a primary form any other value shows retired, while in
        // the editable group "1" checks rbOnTheJob, "2" checks rbRetire, and anything else leaves
        // both unchecked.
        if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
            llIsOnTheJob.setVisibility(View.GONE);
            isOnTheJob.setVisibility(View.VISIBLE);
            isOnTheJob.setContent(baseInfo.getType().getAnswer().equals("1") ? "在职" : "退休");
        } else {
            llIsOnTheJob.setVisibility(View.VISIBLE);
            isOnTheJob.setVisibility(View.GONE);
            if (baseInfo.getType().getAnswer().equals("1")) {
                rbOnTheJob.setChecked(true);
            } else if (baseInfo.getType().getAnswer().equals("2")) {
                rbRetire.setChecked(true);
            }

            // The listener is attached after the initial setChecked calls, so that start-up state
            // does not fire it; afterwards it writes "1" or "2" straight into the form's base
            // info.
            rgIsOnTheJob.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    String isOnTheJobStr = "2";
                    if (checkedId == R.id.rb_on_the_job) {
                        isOnTheJobStr = "1";
                    }

                    mAssessmentForm.getBase_info().getType().setAnswer(isOnTheJobStr);
                }
            });
        }

        etIllnessDesc.setText(baseInfo.getRemark());


        // Read-only mode shows only the stored total without a full score, and removes the key
        // listeners and disables both text fields so they cannot be typed into.
        if (readOnly()) {
            llBottom.setVisibility(View.GONE);

            String totalScoreFormat = "<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font>";
            String totalScoreStr = String.format(totalScoreFormat, totalScore);
            tvTotalScore1.setText(Html.fromHtml(totalScoreStr));
            tvTotalScore1.setVisibility(View.VISIBLE);

            etAssessment.setKeyListener(null);
            etAssessment.setEnabled(false);
            etIllnessDesc.setKeyListener(null);
            etIllnessDesc.setEnabled(false);
        } else {
            // The watchers only hide a tip when text is present; clearing a field does not show
            // the tip again until the next confirm.
            etAssessment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        tvAssessmentEmptyTips.setVisibility(View.GONE);
                    }
                }
            });
            etIllnessDesc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        tvIllnessDescEmptyTips.setVisibility(View.GONE);
                    }
                }
            });

            ArrayList<FormQuestion> questions = mAssessmentForm.getChildren();

            String totalScoreFormat = "<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font><font><color='#999999'>&nbsp;&nbsp;满分%s分</font>";
            // The full score comes from the first question, so an empty question list throws
            // IndexOutOfBoundsException here.
            String totalScoreStr = String.format(totalScoreFormat, totalScore, questions.get(0).getFull_socre());
            tvTotalScore.setText(Html.fromHtml(totalScoreStr));
            tvTotalScore1.setVisibility(View.GONE);
            tvTotalScore.setVisibility(View.VISIBLE);

            // Scores are keyed by question id and seeded with each question's current score;
            // questions that share an id collapse into one entry.
            HashMap<Integer, Integer> scoreMap = new HashMap<>();
            for (FormQuestion question : questions) {
                /**
                 * 编辑状态的题默认必选
                 */
                question.setNot_blank(1);
                // Example: three questions scoring 2, 3 and 0; choosing an answer that gives the
                // third 4 replaces its entry, and the total becomes 2 + 3 + 4 = 9.
                scoreMap.put(question.getId(), question.getScore());
            }

            formQuestionUtils = new FormQuestionUtils(mContext, questions, llQuestions);
            // The whole map is summed again on each selection instead of adding a difference, so
            // choosing again on the same question replaces its score rather than accumulating it.
            formQuestionUtils.bulidQuestions(true, new FormQuestionUtils.SingleSelectListener() {
                @Override
                public void onselect(FormQuestion question, FormQuestion.FormAnswer formAnswer) {
                    scoreMap.put(question.getId(), question.getScore());

                    totalScore = 0;
                    for (Map.Entry<Integer, Integer> entry : scoreMap.entrySet()) {
                        totalScore += entry.getValue();
                    }

                    String totalScoreFormat2 = "<font color='#333333'>合计：</font><font><color='#CCCCCC'></font><font color='#21AB38'>%s分</font><font><color='#999999'>&nbsp;&nbsp;满分%s分</font>";
                    // Here the full score is read from the question just answered rather than from
                    // the first question.
                    String totalScoreStr2 = String.format(totalScoreFormat2, totalScore, question.getFull_socre());
                    tvTotalScore.setText(Html.fromHtml(totalScoreStr2));
                    // The recomputed total is stored on the form so it travels back in the result
                    // intent.
                    mAssessmentForm.setTotal_score(totalScore);
                }
            });
        }
        /***************
         * 编辑 -> 确定
         * 详情 -> 完成（返回）
         */
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View mode closes without setting a result; edit mode validates and may return
                // the form.
                if (readOnly()) {//详情
                    finish();
                } else {//编辑
                    onViewClicked();
                }

            }
        });
    }

    public abstract boolean readOnly();

    /**
     * Must only run in edit mode, since it relies on formQuestionUtils; a null result from get()
     * is treated as unanswered questions.
     */
    public void onViewClicked() {
        ArrayList<FormQuestion> children = formQuestionUtils.get();
        String illnessDesc = etIllnessDesc.getText().toString();
        String assessment = etAssessment.getText().toString();
        if (children != null) {
            mAssessmentForm.setChildren(children);
        }

        // Both tips are updated independently, so both can show at once even though the scroll
        // below goes to only one place.
        if (TextUtils.isEmpty(illnessDesc)) {
            tvIllnessDescEmptyTips.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(assessment)) {
            tvAssessmentEmptyTips.setVisibility(View.VISIBLE);
        }

        // Scroll priority is the illness description first, then the first unanswered question,
        // then the assessment text; posting defers the scroll to a later pass on the UI thread,
        // after the visibility change just made.
        if (TextUtils.isEmpty(illnessDesc)) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, ((View) tvIllnessDescEmptyTips.getParent()).getTop());
                }
            });
        } else if (children == null) {
            // Every child of llQuestions is cast to RadioGroup, so any other child type throws
            // ClassCastException; this branch scrolls at once without posting.
            for (int i = 0; i < llQuestions.getChildCount(); i++) {
                RadioGroup childAt = (RadioGroup) (llQuestions.getChildAt(i));
                if (childAt.getCheckedRadioButtonId() == -1) {
                    scrollView.smoothScrollTo(0, llQuestions.getTop() + childAt.getTop());
                    break;
                }
            }

        } else if (TextUtils.isEmpty(assessment)) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, ((View) tvAssessmentEmptyTips.getParent()).getTop());
                }
            });
        }

        // The form is updated and returned only when both texts are non-empty and the answers came
        // back; otherwise the activity stays open.
        if (!TextUtils.isEmpty(illnessDesc) && !TextUtils.isEmpty(assessment) && children != null) {

            mAssessmentForm.getBase_info().setRemark(illnessDesc);

            if (mAssessmentForm instanceof PrimaryAssessment.PrimaryAssessmentForm) {
                PrimaryAssessment.PrimaryAssessmentForm primaryAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm) mAssessmentForm;
                primaryAssessmentForm.setFirst_review_remark(assessment);
            } else if (mAssessmentForm instanceof ReevaluationForm) {
                ReevaluationForm reevaluationForm = (ReevaluationForm) mAssessmentForm;
                reevaluationForm.setSecond_review_remark(assessment);
            }

            Intent intent = new Intent();
            intent.putExtra("assessmentForm", mAssessmentForm);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
