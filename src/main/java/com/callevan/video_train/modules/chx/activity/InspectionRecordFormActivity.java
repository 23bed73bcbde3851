/*
 * Shows an inspection record form for one insured person and returns the edited form to the
 * caller. The serialized form arrives in the intent and fills fixed fields such as name, vital
 * signs and remarks. It also builds radio-group questions from its question lists. Radio and text
 * listeners write the user's choices back into that same form object as they change. The next
 * button checks the required answers in a fixed order, copies the remaining field values into the
 * form and returns it as the activity result under the same extra key.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;

public class InspectionRecordFormActivity extends ChxBaseActivityImpl  {

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;

    @BindView(R.id.form_info_insurant_birthday)
    FormInfoItem formInfoInsurantBirthday;

    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;

    @BindView(R.id.form_info_assessment_term_of_validity)
    FormInfoItem formInfoAssessmentTermOfValidity;

    @BindView(R.id.form_info_temperature)
    FormInfoItem formInfoTemperature;       //体温

    @BindView(R.id.form_info_pulse)
    FormInfoItem formInfoPulse;             //脉搏

    @BindView(R.id.form_info_breathe)
    FormInfoItem formInfoBreathe;           //呼吸

    @BindView(R.id.form_info_blood_pressure)
    FormInfoItem formInfoBloodPressure;     //血压

    @BindView(R.id.cb_expand_fold)
    CheckBox cbExpandFold;

    @BindView(R.id.ll_expand_fold)
    LinearLayout llExpandFold;

    @BindView(R.id.ll_quality_control_questions)
    LinearLayout llQualityControlQuestions;

    @BindView(R.id.et_desc)
    EditText etDesc;


    @BindView(R.id.et_nursing_problem)
    EditText etNursingProblem;

    @BindView(R.id.et_nursing_measures)
    EditText etNursingMeasures;

    @BindView(R.id.rg_unwell)
    RadioGroup rgUnwell;

    @BindView(R.id.et_unwell)
    EditText etUnwell;


    @BindView(R.id.ll_skill_train_questions)
    LinearLayout llSkillTrainQuestions;

    @BindView(R.id.et_other)
    EditText etOther;

    @BindView(R.id.rg_train_way)
    RadioGroup rgTrainWay;

    @BindView(R.id.rg_train_effect)
    RadioGroup rgTrainEffect;

    @BindView(R.id.et_train_effect)
    EditText etTrainEffect;

    @BindView(R.id.rg_evaluate)
    RadioGroup rgEvaluate;

    @BindView(R.id.et_evaluate)
    EditText etEvaluate;


    @BindView(R.id.ll_recent_developments_questions)
    LinearLayout llRecentDevelopmentsQuestions;

    /**
     * Ten dp converted to pixels. It is set in onCreate before any question views are built,
     * because the builders use it for padding.
     */
    private int dp2px_10;
    /**
     * Resolved black text color used by the dynamically built question titles. Like dp2px_10, it
     * must be set before the build methods run.
     */
    private int black;

    /**
     * The form being edited. Listeners change it in place, and onViewClicked sends this same
     * object back as the result.
     */
    private QualityControllerForm.InspectionRecordForm inspectionRecordForm;
    /**
     * Titles of the currently checked training-content choices. It is kept in sync by the
     * multi-select callback and joined into the answer on submit.
     */
    private HashSet<String> skillTrainAnswerSet = new HashSet<>();

    /**
     * Opens the form for a result. The caller receives the edited form in the result intent under
     * "inspectionRecordForm".
     */
    public static void show(Activity activity, QualityControllerForm.InspectionRecordForm inspectionRecordForm, int requestCode) {
        Intent intent = new Intent(activity, InspectionRecordFormActivity.class);
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form without asking for a result, so the edited form is not delivered back to the
     * caller.
     */
    public static void show(Context context, QualityControllerForm.InspectionRecordForm inspectionRecordForm) {
        Intent intent = new Intent(context, InspectionRecordFormActivity.class);
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        black = getResources().getColor(R.color.black);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);

        formInfoTemperature.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);    //设置输入数字类型,并允许输入小数点
        formInfoPulse.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoBreathe.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The form must be present in the intent. Its base and live info are used below without a
        // null check.
        inspectionRecordForm = (QualityControllerForm.InspectionRecordForm) getIntent()
                .getSerializableExtra("inspectionRecordForm");

        InsurantInfo baseInfo = inspectionRecordForm.getBase_info();
        formInfoInsurantName.setContent(baseInfo.getInsurant_name());
        formInfoInsurantBirthday.setContent(baseInfo.getInsurant_birth());

        // A sex code of 1 shows 男 and 2 shows 女. Any other value leaves the field as it was.
        int sex = baseInfo.getSex();
        if (sex == 1) {
            formInfoInsurantSex.setContent("男");
        } else if (sex == 2) {
            formInfoInsurantSex.setContent("女");
        }

        //补充拿到的数据
        formInfoAssessmentTermOfValidity.setContent(baseInfo.getExpire_date());
        etDesc.setText(baseInfo.getSick_remark());

        QualityControllerForm.InspectionRecordForm.LiveInfo liveInfo = inspectionRecordForm.getLive_info();
        etNursingProblem.setText(liveInfo.getProblem().getRemark());
        etNursingMeasures.setText(liveInfo.getNursing().getRemark());

        // Health info may be absent. In that case the four vital-sign fields are not filled here.
        QualityControllerForm.InspectionRecordForm.HealthInfo healthInfo = inspectionRecordForm.getHealth_info();
        if (healthInfo != null) {
            formInfoTemperature.setContent(healthInfo.getTemperature());
            formInfoPulse.setContent(healthInfo.getPulse());
            formInfoBreathe.setContent(healthInfo.getBreathing());
            formInfoBloodPressure.setContent(healthInfo.getBlood_pressure());
        }

        // These builders read dp2px_10, black and the form. They therefore run only after those
        // are set above.
        buildQualityControlQuestions(inspectionRecordForm.getQuality_info());

        buildLiveInfoQuestion(inspectionRecordForm.getLive_info());

        buildSkillTrainQuestions(inspectionRecordForm.getSkill_info());

        // The chosen date string is written both to the visible field and to the form's base info,
        // so the new expiry date is kept even without further editing.
        formInfoAssessmentTermOfValidity.setOnPressListener((v1) -> {
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, System.currentTimeMillis(), new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                @Override
                public void onSelected(String dateTime, long timeLong, int year, int month, int day, int hour, int minute) {
                    formInfoAssessmentTermOfValidity.setContent(dateTime);
                    inspectionRecordForm.getBase_info().setExpire_date(dateTime);
                }
            });
        });

        // Checking the box hides the collapsible section, and unchecking shows it again.
        cbExpandFold.setOnCheckedChangeListener((buttonView, isChecked) -> {
            llExpandFold.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * For each top-level quality question, adds a bold title view and then its answer groups. The
     * question's own not_input flag decides whether everything under it is read-only.
     */
    private void buildQualityControlQuestions(ArrayList<FormQuestion> formQuestions) {
        if (formQuestions != null) {
            for (int i = 0; i < formQuestions.size(); i++) {
                FormQuestion formQuestion = formQuestions.get(i);

                TextView textView = new TextView(mContext);
                textView.setTextSize(16);
                textView.setPadding(0, dp2px_10, 0, 0);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(black);
                textView.setText(formQuestion.getTitle());

                llQualityControlQuestions.addView(textView);

                buildQuestion(formQuestion, llQualityControlQuestions, formQuestion.getAnswer(), formQuestion.isNot_input());
            }
        }
    }

    /**
     * Walks the question tree recursively. A node with children adds nothing itself and recurses
     * into each child with that child's stored answer and the inherited read-only flag. Only
     * leaves produce views: a starred title TextView followed directly by a RadioGroup.
     * checkQualityControlQuestions relies on this title-then-group order.
     */
    private void buildQuestion(FormQuestion question, ViewGroup parentView, String answer, boolean isReadOnly) {
        ArrayList<FormQuestion> childQuestions = question.getChildren();

        if (childQuestions != null && childQuestions.size() > 0) {
            for (FormQuestion childQuestion : childQuestions) {
                buildQuestion(childQuestion, parentView, childQuestion.getAnswer(), isReadOnly);
            }
        } else {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_red_star);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

            TextView textView = new TextView(mContext);
            textView.setTextSize(14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(black);
            textView.setPadding(0, dp2px_10, 0, dp2px_10);
            textView.setCompoundDrawables(leftDrawable, null, null, null);
            textView.setCompoundDrawablePadding(5);

            textView.setText(question.getTitle());

            parentView.addView(textView);

            // These margins are raw pixels, not the dp-converted padding used for the titles.
            LinearLayout.LayoutParams paramsRadioGroup = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsRadioGroup.setMargins(0, 10, 0, 10);
            RadioGroup radioGroup = new RadioGroup(mContext);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            radioGroup.setLayoutParams(paramsRadioGroup);
            // The leaf question is stored on the group so the change listener can write the answer
            // back to it.
            radioGroup.setTag(question);

            ArrayList<FormQuestion.FormAnswer> formAnswers = question.getChoices();
            for (int j = 0; j < question.getChoices().size(); j++) {
                FormQuestion.FormAnswer formAnswer = formAnswers.get(j);

                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_form_answer, radioGroup, false);

                // Button ids are the choice index, 0 to n-1. They repeat across groups, so the
                // lookup in the listener searches only inside its own group.
                radioButton.setId(j);
                radioButton.setText(formAnswer.getDesc());
                radioButton.setTag(formAnswer);

                // A stored answer is matched against each choice's title, while the button shows
                // the choice's desc. For example, with answer "B" and choices titled "A" and "B",
                // the second button starts checked.
                if (formAnswer.getTitle().equals(answer)) {
                    radioButton.setChecked(true);
                    if (isReadOnly) {
                        Drawable oval_foucs_gray = getResources().getDrawable(R.mipmap.icon_oval_foucs_gray);
                        oval_foucs_gray.setBounds(0, 0, oval_foucs_gray.getMinimumWidth(), oval_foucs_gray.getMinimumHeight());
                        radioButton.setCompoundDrawables(oval_foucs_gray, null, null, null);
                    }
                }

                // Read-only buttons are disabled, so the user cannot change the preselected
                // answer.
                if (isReadOnly) {
                    radioButton.setEnabled(false);
                }

                radioGroup.addView(radioButton);
            }

            // On each selection, the chosen choice's title becomes the leaf question's answer,
            // keeping the form in step with the UI.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    FormQuestion question = (FormQuestion) radioGroup.getTag();

                    RadioButton radioButton = group.findViewById(checkedId);
                    FormQuestion.FormAnswer formAnswer = (FormQuestion.FormAnswer) radioButton.getTag();
                    question.setAnswer(formAnswer.getTitle());
                }
            });

            parentView.addView(radioGroup);
        }
    }

    /**
     * Sets up the two live-info radio questions with their remark boxes. It also mirrors the
     * nursing problem and measures text into the same LiveInfo objects that were used to prefill
     * them in onCreate.
     */
    private void buildLiveInfoQuestion(QualityControllerForm.InspectionRecordForm.LiveInfo liveInfo) {

        buildSingleSelectQuestion(liveInfo.getUnwell(), rgUnwell, etUnwell);
        buildSingleSelectQuestion(liveInfo.getEvaluate(), rgEvaluate, etEvaluate);

        etNursingProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces the stored remark with the full current text.
                liveInfo.getProblem().setRemark(s.toString());
            }
        });

        etNursingMeasures.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                liveInfo.getNursing().setRemark(s.toString());
            }
        });
    }

    /**
     * Builds the multi-select training content list and the training method and effect questions.
     * Training method has no remark box, so it uses the two-argument overload.
     */
    private void buildSkillTrainQuestions(QualityControllerForm.InspectionRecordForm.SkillInfo skillInfo) {
        FormQuestionUtils.BuildMultipleSelect(mContext, skillInfo.getTraining_content(), llSkillTrainQuestions, new FormQuestionUtils.MultipleSelectListener() {
            @Override
            public void onselect(boolean isSelect, FormQuestion.FormAnswer formAnswer) {
                String title = formAnswer.getTitle();

                // Adding or removing by title keeps one entry per checked choice, even if the
                // callback repeats.
                if (isSelect) {
                    skillTrainAnswerSet.add(title);
                } else {
                    skillTrainAnswerSet.remove(title);
                }

                // Only a choice flagged show_remark controls the "other" box. Selecting it shows
                // the box, and deselecting it hides the box.
                if (formAnswer.isShow_remark()) {
                    etOther.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                }
            }
        });

        buildSingleSelectQuestion(skillInfo.getTraining_method(), rgTrainWay);
        buildSingleSelectQuestion(skillInfo.getTraining_effect(), rgTrainEffect, etTrainEffect);
    }

    /**
     * Same as the three-argument version, with no remark box.
     */
    private void buildSingleSelectQuestion(FormQuestion question, RadioGroup radioGroup) {
        buildSingleSelectQuestion(question, radioGroup, null);
    }

    /**
     * Prefills the remark box from the question, lets FormQuestionUtils populate the group, and
     * then saves each selection's title as the question's answer.
     */
    private void buildSingleSelectQuestion(FormQuestion question, RadioGroup radioGroup, EditText remarkEt) {

        if (remarkEt != null) {
            remarkEt.setText(question.getRemark());
        }

        // The question is kept as the group's tag. The listener reads it back from the tag rather
        // than from the captured parameter.
        radioGroup.setTag(question);

        FormQuestionUtils.BuildSingleSelect(mContext, question, radioGroup);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FormQuestion singleSelectQuestion = (FormQuestion) group.getTag();

            RadioButton radioButton = group.findViewById(checkedId);
            FormQuestion.FormAnswer formAnswer = (FormQuestion.FormAnswer) radioButton.getTag();
            singleSelectQuestion.setAnswer(formAnswer.getTitle());

            if (remarkEt != null) {
                // The remark box is shown only when the picked choice asks for a remark.
                remarkEt.setVisibility(formAnswer.isShow_remark() ? View.VISIBLE : View.GONE);

                remarkEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The remark is saved only while the picked choice asks for one. Otherwise
                        // an empty string is stored, so text from a remark-bearing choice does not
                        // remain after switching.
                        singleSelectQuestion.setRemark(formAnswer.isShow_remark() ? s.toString() : "");
                    }
                });
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_inspection_record_form;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Validates the form in a fixed order: description, the five info fields, quality questions,
     * then the four radio groups. The first failure shows a toast and stops, leaving the form
     * unchanged and the activity open. When all checks pass, it copies the remaining values into
     * the form and returns it with RESULT_OK.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etDesc.getText())) {
            // The description box's hint text is reused as the error message.
            Toast.makeText(mContext, etDesc.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkFormInfoItem(formInfoAssessmentTermOfValidity, formInfoTemperature, formInfoPulse, formInfoBreathe, formInfoBloodPressure)) {
            return;
        }

        if (!checkQualityControlQuestions()) {
            return;
        }

        // -1 is what RadioGroup returns when no button is checked.
        if (rgUnwell.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择近期有无不适的答案", Toast.LENGTH_SHORT).show();

            return;
        }


        if (rgEvaluate.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择上次回放的护理问题效果评价的答案", Toast.LENGTH_SHORT).show();

            return;
        }


        if (rgTrainWay.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择培训方式", Toast.LENGTH_SHORT).show();

            return;
        }


        if (rgTrainEffect.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择培训效果", Toast.LENGTH_SHORT).show();

            return;
        }


        // These fields have no live listeners, so their values are copied into the form only here,
        // after validation.
        inspectionRecordForm.getBase_info().setSick_remark(etDesc.getText().toString());

        QualityControllerForm.InspectionRecordForm.HealthInfo healthInfo = inspectionRecordForm.getHealth_info();
        if (healthInfo == null) {
            healthInfo = new QualityControllerForm.InspectionRecordForm.HealthInfo();
            inspectionRecordForm.setHealth_info(healthInfo);
        }
        healthInfo.setTemperature(formInfoTemperature.getContent());
        healthInfo.setPulse(formInfoPulse.getContent());
        healthInfo.setBreathing(formInfoBreathe.getContent());
        healthInfo.setBlood_pressure(formInfoBloodPressure.getContent());

        // If nothing is checked, the training content answer and remark keep whatever values the
        // form already had, and the "other" box is not required.
        if (skillTrainAnswerSet.size() > 0) {
            StringBuilder sbAnswer = new StringBuilder();

            // Titles are joined with a trailing comma that is cut off below. For example, a set of
            // "A" and "B" gives "A,B,", which becomes "A,B". The order follows HashSet iteration,
            // not the order of selection.
            for (String answer : skillTrainAnswerSet) {
                sbAnswer.append(answer);
                sbAnswer.append(",");
            }

            FormQuestion skillInfoTrainingContent = inspectionRecordForm.getSkill_info().getTraining_content();

            if (!TextUtils.isEmpty(sbAnswer)) {
                String sss = sbAnswer.toString();
                skillInfoTrainingContent.setAnswer(sss.substring(0, sss.length() - 1));
            }

            // The "other" box is visible only while a show_remark choice is checked. In that case
            // it must not be empty, and a blank box stops the submit here after earlier fields
            // were already written.
            if (etOther.getVisibility() == View.VISIBLE) {
                String otherDesc = etOther.getText().toString();

                if (TextUtils.isEmpty(otherDesc)) {
                    Toast.makeText(mContext, "请输入技能培训内容", Toast.LENGTH_SHORT).show();

                    return;
                }

                skillInfoTrainingContent.setRemark(otherDesc);
            }
        }

        // Logs the final form as JSON before it is returned.
        Logger.json(new Gson().toJson(inspectionRecordForm));

        Intent intent = new Intent();
        intent.putExtra("inspectionRecordForm", inspectionRecordForm);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the items in argument order and reports only the first empty one, using its hint
     * followed by its title as the message.
     */
    private boolean checkFormInfoItem(FormInfoItem... formInfoItems) {
        for (FormInfoItem formInfoItem : formInfoItems) {
            if (TextUtils.isEmpty(formInfoItem.getContent())) {
                Toast.makeText(mContext, formInfoItem.getHint() + formInfoItem.getTitle(), Toast.LENGTH_SHORT).show();

                return false;
            }
        }

        return true;
    }

    /**
     * Scans the quality section for any leaf RadioGroup with no selection. Because buildQuestion
     * always adds a leaf's title directly before its group, the view at i - 1 is that question's
     * title and is named in the toast.
     */
    private boolean checkQualityControlQuestions() {
        for (int i = 0; i < llQualityControlQuestions.getChildCount(); i++) {
            View childView = llQualityControlQuestions.getChildAt(i);
            if (childView instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) childView;
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    TextView textView = (TextView) llQualityControlQuestions.getChildAt(i - 1);
                    Toast.makeText(mContext, "请选择质控问题" + textView.getText().toString() + "的答案", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public String getTitleStr() {
        return "巡查记录表";
    }

}
