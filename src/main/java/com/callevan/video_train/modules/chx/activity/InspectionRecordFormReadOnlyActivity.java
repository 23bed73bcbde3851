/*
 * Shows a filled-in inspection record form without letting it be edited. A caller opens it through
 * show, passing the form and a read-only flag, or through preview, passing an order detail whose
 * patrol table holds the form. onCreate reads whichever extras are present, copies base info and
 * health readings into bound views, and hands the quality, live and skill sections to three
 * builders. The quality builder adds views to a container at run time, recursing through nested
 * questions. The other builders only set text on views already in the layout, picking the choice
 * to display by matching its title against the stored answer.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;

public class InspectionRecordFormReadOnlyActivity extends ChxBaseActivityImpl
{
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_birthday)
    FormInfoItem formInfoInsurantBirthday;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.form_info_assessment_term_of_validity)
    FormInfoItem formInfoAssessmentTermOfValidity;
    @BindView(R.id.form_info_temperature)
    FormInfoItem formInfoTemperature;
    @BindView(R.id.form_info_pulse)
    FormInfoItem formInfoPulse;
    @BindView(R.id.form_info_breathe)
    FormInfoItem formInfoBreathe;
    @BindView(R.id.form_info_blood_pressure)
    FormInfoItem formInfoBloodPressure;
    @BindView(R.id.ll_quality_control_questions)
    LinearLayout llQualityControlQuestions;
    @BindView(R.id.tv_unwell)
    TextView tvUnwell;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_nursing_problem)
    TextView tvNursingProblem;
    @BindView(R.id.tv_nursing_measures)
    TextView tvNursingMeasures;
    @BindView(R.id.ll_recent_developments_questions)
    LinearLayout llRecentDevelopmentsQuestions;
    @BindView(R.id.tv_train_effect)
    TextView tvTrainEffect;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_train_content)
    TextView tvTrainContent;
    @BindView(R.id.tv_train_way)
    TextView tvTrainWay;
    @BindView(R.id.tv_unwell_answer)
    TextView tvUnwellAnswer;
    @BindView(R.id.tv_evaluate_answer)
    TextView tvEvaluateAnswer;
    @BindView(R.id.tv_train_effect_remark)
    TextView tvTrainEffectRemark;
    /**
     * Colour values and a 10 dp size converted to pixels, all resolved once in onCreate.
     */
    int black;
    int grayText;
    int dp2px_10;
    /**
     * Set only in preview mode; the confirm click handler reads it later.
     */
    OrderDetail orderDetail;

    /**
     * The extra keys written here must match those read in onCreate. The form must be
     * Serializable, because onCreate reads it back with getSerializableExtra and casts it.
     */
    public static void show(Context context, QualityControllerForm.InspectionRecordForm inspectionRecordForm)
    {
        Intent intent = new Intent(context, InspectionRecordFormReadOnlyActivity.class);
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        intent.putExtra("readOnly", true);
        context.startActivity(intent);
    }

    /**
     * Passes the whole order detail; onCreate takes the form from its patrol table, and the
     * confirm view stays visible.
     */
    public static void preview(Context context, OrderDetail orderDetail)
    {
        Intent intent = new Intent(context, InspectionRecordFormReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("preview", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The bound views are used right after this call, so they must already be set when the
        // base onCreate returns.
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        grayText = getResources().getColor(R.color.gray_text);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);
        Intent data = getIntent();
        QualityControllerForm.InspectionRecordForm inspectionRecordForm = null;
        // The two flags are checked independently. With neither set, the form stays null and every
        // view keeps its layout content. In read-only mode the confirm view is hidden.
        if (data.getBooleanExtra("readOnly", false))
        {
            inspectionRecordForm = (QualityControllerForm.InspectionRecordForm) data.getSerializableExtra("inspectionRecordForm");
            tvConfirm.setVisibility(View.GONE);
        }

        if (data.getBooleanExtra("preview", false))
        {
            orderDetail = (OrderDetail) data.getSerializableExtra("orderDetail");
            // Preview expects the order detail and its qulity tables to be present; if either is
            // null, this line throws.
            inspectionRecordForm = orderDetail.getQulity_tables().getPatrol_table();
            // Appending a suffix to the usual title marks the screen as a preview.
            setTitleStr(getTitleStr()+"预览");

            // Confirm opens the self-check form's preview with the same order detail and then
            // finishes this screen, so going back does not return here.
            tvConfirm.setOnClickListener(view -> {
                CheckSelfFormActivity.preview(mContext, orderDetail);
                finish();
            });
        }

        if (inspectionRecordForm != null)
        {
            InsurantInfo baseInfo = inspectionRecordForm.getBase_info();
            // The base info is used without a null check, so every form that reaches this point
            // must carry one.
            formInfoAssessmentTermOfValidity.setContent(baseInfo.getExpire_date());
            formInfoInsurantName.setContent(baseInfo.getInsurant_name());
            formInfoInsurantBirthday.setContent(baseInfo.getInsurant_birth());
            // Only the codes 1 and 2 set a label; any other sex value leaves the field as the
            // layout had it.
            switch (baseInfo.getSex())
            {
                case 1:
                    formInfoInsurantSex.setContent("男");
                    break;
                case 2:
                    formInfoInsurantSex.setContent("女");
                    break;
            }
            tvDesc.setText(baseInfo.getSick_remark());

            QualityControllerForm.InspectionRecordForm.HealthInfo healthInfo = inspectionRecordForm.getHealth_info();
            // Health readings are optional, and their views stay untouched when the section is
            // absent.
            if (healthInfo != null)
            {
                formInfoTemperature.setContent(healthInfo.getTemperature());
                formInfoPulse.setContent(healthInfo.getPulse());
                formInfoBreathe.setContent(healthInfo.getBreathing());
                formInfoBloodPressure.setContent(healthInfo.getBlood_pressure());
            }
            // Of the three sections, only the quality list may be null; the live and skill
            // builders dereference their argument directly.
            buildQualityControlAnswers(inspectionRecordForm.getQuality_info());
            buildLiveInfoAnswer(inspectionRecordForm.getLive_info());
            buildSkillTrainAnswers(inspectionRecordForm.getSkill_info());
        }
    }

    /**
     * Adds, for each top-level question, a bold 16 sp title, then its answered leaves, then a
     * divider. With three questions there are two dividers, because the last question gets none.
     */
    private void buildQualityControlAnswers(ArrayList<FormQuestion> questions)
    {
        if (questions != null)
        {
            for (int i = 0; i < questions.size(); i++)
            {
                FormQuestion question = questions.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are in pixels, 10 above and 10 below each title.
                layoutParams.setMargins(0, 10, 0, 10);
                TextView textView = new TextView(mContext);
                textView.setTextSize(16);
                textView.setLayoutParams(layoutParams);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(black);
                textView.setText(question.getTitle());
                llQualityControlQuestions.addView(textView);
                buildAnswer(question, llQualityControlQuestions, question.getAnswer());
                if (i != questions.size() - 1)
                {
                    // The divider is inflated without attaching it, so it takes its layout params
                    // from this container before the explicit addView.
                    llQualityControlQuestions.addView(inflater.inflate(R.layout.divider, llQualityControlQuestions, false));
                }
            }
        }
    }

    /**
     * Renders answers for one question into parent, descending through children until it reaches
     * questions that carry choices.
     */
    private void buildAnswer(FormQuestion question, ViewGroup parent, String answer)
    {
        ArrayList<FormQuestion> children = question.getChildren();
        // A question with children acts as a group. Only its leaf descendants are rendered, depth
        // first, and the group's own title is not added here. For example, a group with two leaves
        // yields up to two title and answer pairs.
        if (children != null && children.size() > 0)
        {
            for (FormQuestion child : children)
            {
                buildAnswer(child, parent, answer);
            }
        }
        else
        {
            for (FormQuestion.FormAnswer choice : question.getChoices())
            {
                // This is an exact string match against the leaf's own answer, unlike isChosen
                // used elsewhere. Every matching choice, not just the first, adds a bold 14 sp
                // title line and an answer view.
                if (choice.getTitle().equals(question.getAnswer()))
                {
                    TextView textView1 = new TextView(mContext);
                    textView1.setTextSize(14);
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView1.setTextColor(black);
                    textView1.setText(question.getTitle());
                    parent.addView(textView1);
                    parent.addView(FormQuestionUtils.getAnswerTextView(mContext, choice));
                }
            }
        }
    }

    private void buildLiveInfoAnswer(QualityControllerForm.InspectionRecordForm.LiveInfo liveInfo)
    {
        // The problem and nursing parts are read without null checks, so the live section must
        // carry both.
        tvNursingProblem.setText(liveInfo.getProblem().getRemark());
        tvNursingMeasures.setText(liveInfo.getNursing().getRemark());

        FormQuestion unwell = liveInfo.getUnwell();
        for (FormQuestion.FormAnswer choice : unwell.getChoices())
        {
            // The first choice whose title is one of the answer's comma-joined titles wins.
            if (FormQuestionUtils.isChosen(unwell.getAnswer(), choice.getTitle()))
            {
                tvUnwellAnswer.setText(choice.getDesc());
                break;
            }
        }
        // A null or empty remark shows a fixed placeholder instead of leaving the view blank.
        tvUnwell.setText(TextUtils.isEmpty(unwell.getRemark()) ? "无" : unwell.getRemark());


        FormQuestion evaluate = liveInfo.getEvaluate();
        for (FormQuestion.FormAnswer choice : evaluate.getChoices())
        {
            if (FormQuestionUtils.isChosen(evaluate.getAnswer(), choice.getTitle()))
            {
                tvEvaluateAnswer.setText(choice.getDesc());
                break;
            }
        }
        // Same rule as for the unwell remark: the placeholder replaces a null or empty evaluation
        // remark.
        tvEvaluate.setText(TextUtils.isEmpty(evaluate.getRemark()) ? "无" : evaluate.getRemark());
    }

    private void buildSkillTrainAnswers(QualityControllerForm.InspectionRecordForm.SkillInfo skillInfo)
    {

        FormQuestion trainingContent = skillInfo.getTraining_content();
        // tvOther is only ever made visible here. With an empty remark, its visibility stays as
        // the layout sets it.
        if (!TextUtils.isEmpty(trainingContent.getRemark()))
        {
            tvOther.setVisibility(View.VISIBLE);
            tvOther.setText(trainingContent.getRemark());
        }
        // Collects the desc of every chosen training-content choice, each followed by a full-width
        // comma. For chosen descs A and B it builds "A，B，", and the trim below displays "A，B".
        StringBuilder stringBuilder = new StringBuilder();
            trainingContent = skillInfo.getTraining_content();
            for (FormQuestion.FormAnswer choice : trainingContent.getChoices())
            {
                if (FormQuestionUtils.isChosen(trainingContent.getAnswer(), choice.getTitle()))
                {
                    stringBuilder.append(choice.getDesc());
                    stringBuilder.append("，");
                }
            }

        String s = stringBuilder.toString();
        // drop the trailing separator, if any choice was appended
        tvTrainContent.setText(s.isEmpty() ? s : s.substring(0, s.length() - 1));

        // Unlike the content list, training method and effect show only the first chosen choice in
        // list order.
        FormQuestion trainingMethod = skillInfo.getTraining_method();
        for (FormQuestion.FormAnswer choice : trainingMethod.getChoices())
        {
            if (FormQuestionUtils.isChosen(trainingMethod.getAnswer(), choice.getTitle()))
            {
                tvTrainWay.setText(choice.getDesc());
                break;
            }
        }


        FormQuestion trainingEffect = skillInfo.getTraining_effect();
        for (FormQuestion.FormAnswer choice : trainingEffect.getChoices())
        {
            if (FormQuestionUtils.isChosen(trainingEffect.getAnswer(), choice.getTitle()))
            {
                tvTrainEffect.setText(choice.getDesc());
                break;
            }
        }

        // The remark is set unconditionally, so a null or empty remark simply leaves the view
        // blank.
        tvTrainEffectRemark.setText(trainingEffect.getRemark());

    }

    private void buildSingleSelectAnswer(FormQuestion question, ViewGroup parent)
    {
        buildSingleSelectAnswer(question, parent, null);
    }

    private void buildSingleSelectAnswer(FormQuestion question, ViewGroup parent, TextView remarkTv)
    {
        for (int i = 0; i < question.getChoices().size(); i++)
        {
            FormQuestion.FormAnswer choice = question.getChoices().get(i);
            if (choice.getTitle().equals(question.getAnswer()))
            {
                parent.addView(FormQuestionUtils.getAnswerTextView(mContext, choice));
                if (remarkTv != null && choice.isShow_remark())
                {
                    if (!TextUtils.isEmpty(question.getRemark()))
                    {
                        remarkTv.setVisibility(View.VISIBLE);
                        remarkTv.setText(question.getRemark());
                    }
                }
            }
        }
    }

    /**
     * The layout must contain every id bound by the view binding, or binding throws.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_inspection_record_form_read_only;
    }

    @Override
    public AppCompatActivity getSelfActivity()
    {
        return this;
    }

    /**
     * Base title for this screen; preview mode appends a suffix to it.
     */
    @Override
    public String getTitleStr()
    {
        return "巡查记录表";
    }

}
