/*
 * Shows a multi-level quality checklist; in its editable mode it scores the checklist by deduction
 * and returns the answered form to the caller. Three static launchers pick the mode: editable with
 * a result, read-only, or preview built from an order's standard table. onCreate reads the mode
 * flags, then buildQuestions and the recursive buildQuestion turn the question tree into nested
 * layouts, tagging each editable leaf layout with its question. Checkbox changes adjust totalScore
 * through a listener. On confirm, findAnswer walks the same view tree by those tags and writes
 * each leaf's chosen titles back before the form is returned.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.OrderDetail;

import java.util.ArrayList;

public class QualityFormActivity extends ChxBaseActivityImpl {
    @BindView(R.id.ll_questions_container)
    LinearLayout llQuestionsContainer;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_assessment_result)
    LinearLayout llAssessmentResult;
    @BindView(R.id.iv_assessment_result)
    ImageView ivAssessmentResult;
    /**
     * Running score in editable mode: it starts at the form's full score and drops by an answer's
     * score each time that answer is checked, e.g. full 100 with one 5-point answer checked gives
     * 95. It stays 0 in the other modes.
     */
    private int totalScore;
    private FormQuestion qualityForm;
    /**
     * readOnly and preview both turn leaves into plain answer text; only preview also changes the
     * title and makes confirm open the next screen.
     */
    private boolean readOnly;
    private boolean preview;
    private OrderDetail orderDetail;
    /**
     * The 10dp pixel size and the text colours are resolved once in onCreate, before any question
     * views are built, because the builders read them.
     */
    private int dp_10;
    private int grayLight;
    private int black;
    private int red;

    /**
     * Editable mode: the caller gets the answered form back in its activity result, under the same
     * extra key.
     */
    public static void show(Activity context, FormQuestion qualityForm, int requestCode) {
        Intent starter = new Intent(context, QualityFormActivity.class);
        starter.putExtra("qualityForm", qualityForm);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Read-only mode for a form that is already answered; no result is returned.
     */
    public static void show(Context context, FormQuestion qualityForm) {
        Intent starter = new Intent(context, QualityFormActivity.class);
        starter.putExtra("qualityForm", qualityForm);
        starter.putExtra("readOnly", true);
        context.startActivity(starter);
    }

    /**
     * Preview mode: the form comes from the order's standard table instead of being passed in, and
     * readOnly stays false.
     */
    public static void preview(Context context, OrderDetail orderDetail) {
        Intent starter = new Intent(context, QualityFormActivity.class);
        starter.putExtra("orderDetail", orderDetail);
        starter.putExtra("preview", true);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        grayLight = getResources().getColor(R.color.gray_light);
        black = getResources().getColor(R.color.black);
        red = Color.parseColor("#EC6161");
        Intent intent = getIntent();
        preview = intent.getBooleanExtra("preview", false);
        readOnly = intent.getBooleanExtra("readOnly", false);
        if (preview) {
            orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            qualityForm = orderDetail.getQulity_tables().getStandard_table();
            // Preview appends a suffix to the base title.
            setTitleStr(getTitleStr() + "预览");
        } else {
            qualityForm = (FormQuestion) intent.getSerializableExtra("qualityForm");
            if (readOnly) {
                // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
                tvConfirm.setVisibility(View.INVISIBLE);
            } else {
                // Only editable mode starts the deduction count from the full score and shows the
                // total line.
                totalScore = qualityForm.getFull_socre();
                setTotalScore();
            }
        }

        if (preview || readOnly) {
            // The stored score picks the badge: below 60 shows fail, above 80 shows good, and 60
            // through 80 sets no image. For example, 55 shows fail, 85 shows good and 70 sets
            // nothing.
            int score = qualityForm.getScore();
            tvScore.setText(score + "");
            if (score < 60) {
                ivAssessmentResult.setImageResource(R.mipmap.img_assessment_result_fail);
            } else if (score > 80) {
                ivAssessmentResult.setImageResource(R.mipmap.img_assessment_result_good);
            }
            llAssessmentResult.setVisibility(View.VISIBLE);
        }
        // Built last, so the dimensions, colours and mode flags are all in place.
        buildQuestions(qualityForm.getChildren());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_form;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "质量标准检查表";
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // In preview, confirm moves on to the read-only inspection record preview for the same
        // order and closes this screen without a result.
        if (preview) {
            InspectionRecordFormReadOnlyActivity.preview(mContext, orderDetail);
            finish();
            return;
        }
        // Answers must be collected from the checkboxes before the form is returned, because
        // toggling a box only changes the score.
        findAnswer(llQuestionsContainer);
        qualityForm.setScore(totalScore);
        Intent data = new Intent();
        data.putExtra("qualityForm", qualityForm);
        // -1 is Activity.RESULT_OK; the caller of the requestCode launcher reads the form from the
        // qualityForm extra.
        setResult(-1, data);
        finish();
    }


    /**
     * Depth-first walk of the question views. A ViewGroup tagged with a FormQuestion is an
     * editable leaf whose direct CheckBox children are read; any other ViewGroup is searched
     * further, and plain views are skipped. Each checked box's tag must be a FormAnswer, and their
     * titles are joined with commas: with boxes A and C checked this gives "A,C,", which is
     * trimmed to "A,C" before it is stored.
     */
    private void findAnswer(ViewGroup rootView) {
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = rootView.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                Object tag = childAt.getTag();
                if (tag instanceof FormQuestion) {
                    FormQuestion question = (FormQuestion) tag;
                    ViewGroup checkboxLayout = (ViewGroup) childAt;
                    String title;
                    StringBuilder answers = new StringBuilder();
                    int count = checkboxLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View child = checkboxLayout.getChildAt(j);
                        if (child instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) child;
                            if (checkBox.isChecked()) {
                                FormQuestion.FormAnswer tag1 = (FormQuestion.FormAnswer) checkBox.getTag();
                                answers.append(tag1.getTitle()).append(",");
                            }
                        }
                    }
                    title = answers.toString();
                    // A question with nothing checked has its answer cleared.
                    if (!TextUtils.isEmpty(title)) {
                        title = title.substring(0, title.length() - 1);
                        Log.e("findAnswer", "title = " + question.getTitle() + "    answers = " + title);
                        question.setAnswer(title);
                    } else {
                        question.setAnswer("");
                    }
                } else {
                    findAnswer((ViewGroup) childAt);
                }
            }
        }
    }


    /**
     * Each top-level question becomes a vertical block: a header with its title and its score
     * description in smaller grey text, then a white rounded card that holds its description in
     * red followed by its sub-questions or answers.
     */
    private void buildQuestions(ArrayList<FormQuestion> questions) {
        for (int i = 0; i < questions.size(); i++) {
            FormQuestion question = questions.get(i);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(mContext);
            textView.setTextSize(16);
            textView.setTextColor(black);
            textView.setPadding(0, dp_10, 0, dp_10);
            textView.setText(Html.fromHtml(String.format("<font color='#333333'>%s</font>" +
                    "<font><color='#999999'></font>" +
                    "<font color='#999999'><small>（%s）</small></font>", question.getTitle(), question.getScore_desc())));
            layout.addView(textView);

            TextView textView1 = new TextView(mContext);
            textView1.setTextSize(14);
            textView1.setTextColor(red);
            textView1.setPadding(0, 0, 0, dp_10);
            textView1.setText(question.getDesc());

            LinearLayout layout1 = new LinearLayout(mContext);
            layout1.setOrientation(LinearLayout.VERTICAL);
            layout1.setBackgroundResource(R.drawable.shape_bg_corner_white);
            layout1.setPadding(dp_10, dp_10, dp_10, dp_10);
            layout1.addView(textView1);

            // showTitle is false here because the header above already carries this question's
            // title.
            buildQuestion(question, layout1, false);

            layout.addView(layout1);
            llQuestionsContainer.addView(layout);
        }
    }


    /**
     * Recurses through the question tree. A question with children gets one vertical layout per
     * child and a divider after every child but the last, so three children give two dividers. A
     * leaf shows its chosen answers as text in readOnly or preview mode; otherwise it shows a
     * titled checkbox list whose layout is tagged with the question so that findAnswer can find
     * it.
     */
    private void buildQuestion(FormQuestion question, LinearLayout parent, boolean showTitle) {
        if (question.getChildren() != null && question.getChildren().size() > 0) {
            for (int i = 0; i < question.getChildren().size(); i++) {
                FormQuestion childQuestion = question.getChildren().get(i);
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                buildQuestion(childQuestion, layout, true);
                if (i != question.getChildren().size() - 1) {
                    // Inflated with attachToRoot false, so the divider is added explicitly after
                    // the child's own content.
                    View divider = inflater.inflate(R.layout.divider, layout, false);
                    layout.addView(divider);
                }
                parent.addView(layout);
            }
        } else if (readOnly || preview) {
            if (showTitle) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, dp_10, 0, 0);
                TextView textView = new TextView(mContext);
                textView.setPadding(0, dp_10, 0, dp_10);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(14);
                textView.setTextColor(black);
                textView.setLayoutParams(layoutParams);
                textView.setText(question.getTitle());
                parent.addView(textView);
            }

            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setPadding(0, 0, 0, dp_10);
            textView.setTextColor(grayLight);
            // An empty stored answer shows a placeholder instead of choices.
            if (TextUtils.isEmpty(question.getAnswer())) {
                textView.setText("无");
            } else {
                StringBuilder answers = new StringBuilder();
                ArrayList<FormQuestion.FormAnswer> choices = question.getChoices();
                for (FormQuestion.FormAnswer choice : choices) {
                    // Matching is by whole title within the stored comma-joined titles.
                    if (FormQuestionUtils.isChosen(question.getAnswer(), choice.getTitle())) {
                        // The shown text uses each matched choice's desc, joined by full-width
                        // commas; the substring below drops the trailing comma, so two matches
                        // give "desc1，desc2".
                        answers.append(choice.getDesc()).append("，");
                    }
                }
                textView.setText(answers.toString().substring(0, answers.length() - 1));
            }
            parent.addView(textView);
        } else {
            if (showTitle) {
                TextView textView = new TextView(mContext);
                textView.setTextSize(14);
                textView.setPadding(0, dp_10, 0, dp_10);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(black);
                textView.setText(question.getTitle());
                parent.addView(textView);
            }
            // The tag is how findAnswer recognises this layout as a leaf to read. Without it the
            // walk would recurse into the layout and skip its checkboxes, since a CheckBox is not
            // a ViewGroup.
            parent.setTag(question);
            FormQuestionUtils.BuildMultipleSelect(mContext, question, parent, new FormQuestionUtils.MultipleSelectListener() {
                @Override
                public void onselect(boolean check, FormQuestion.FormAnswer answer) {
                    // 选中则减去分数，取消选中加上分数
                    if (check) {
                        totalScore = totalScore - answer.getScore();
                    } else {
                        totalScore = totalScore + answer.getScore();
                    }
                    // The total line is refreshed after every toggle, so it always matches
                    // totalScore.
                    setTotalScore();
                }
            });
        }
    }


    /**
     * Renders the running total against the full score; for 95 of 100, the total shows 95 and the
     * full score of 100 appears in grey brackets.
     */
    private void setTotalScore() {
        String format = "<font color='#333333'>合计：</font>" +
                "<font color='#21AB38'>%s分</font><font color='#999999'>（满分%s分）</font>";
        tvTotalScore.setText(Html.fromHtml(String.format(format, totalScore, qualityForm.getFull_socre())));
    }
}
