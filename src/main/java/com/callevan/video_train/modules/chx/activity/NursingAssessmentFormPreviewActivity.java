/*
 * Shows a read-only preview of a nursing assessment form that arrives as a serializable intent
 * extra, filling fixed info rows and building a list of question and answer text views at run
 * time. onCreate reads the form, maps each coded choice answer to its description by matching
 * choice titles, and shows or hides the attendant and certificate sections depending on which
 * choice was picked. The question list is appended to llQuestions, followed by the ADL score. When
 * the activity is started with the improve flag, a bottom bar appears whose confirm button posts
 * an event on the shared event bus and closes the screen.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;

public class NursingAssessmentFormPreviewActivity extends ChxBaseActivityImpl {
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_on_the_job_type)
    FormInfoItem formInfoOnTheJobType;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_mail_address)
    FormInfoItem formInfoMailAddress;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.ll_attendant_cert_container)
    LinearLayout llAttendantCertContainer;
    @BindView(R.id.form_info_if_have_attendant_cert)
    FormInfoItem formInfoIfHaveAttendantCert;
    @BindView(R.id.form_info_cert_num)
    FormInfoItem formInfoCertNum;
    @BindView(R.id.form_info_cert_name)
    FormInfoItem formInfoCertName;
    @BindView(R.id.form_info_time)
    FormInfoItem formInfoTime;
    @BindView(R.id.form_info_cert_company)
    FormInfoItem formInfoCertCompany;
    @BindView(R.id.ll_attendant_cert_info)
    LinearLayout llAttendantCertInfo;
    @BindView(R.id.form_info_become_attendant)
    FormInfoItem formInfoBecomeAttendant;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_age)
    FormInfoItem formInfoAttendantAge;
    @BindView(R.id.form_info_attendant_sex)
    FormInfoItem formInfoAttendantSex;
    @BindView(R.id.form_info_attendant_relation)
    FormInfoItem formInfoAttendantRelation;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    /**
     * The form passed through the intent; read once in onCreate and required to be non-null, since
     * it and its nested info objects are dereferenced without checks.
     */
    private PrimaryAssessment.NursingAssessmentForm mNursingAssessmentForm;
    /**
     * black, gray and dp2px_10 are cached in onCreate before any dynamic view is built, because
     * buildPreviewQuestions and the ADL rows read them.
     */
    private int black;
    private int gray;
    private int dp2px_10;

    /**
     * Starts the preview without the improve flag, so onCreate reads it as false and neither
     * changes the title nor shows the confirm bar; the form goes under the same key that onCreate
     * reads.
     */
    public static void show(Context context, PrimaryAssessment.NursingAssessmentForm nursingAssessmentForm) {
        Intent intent = new Intent(context, NursingAssessmentFormPreviewActivity.class);
        intent.putExtra("nursingAssessmentForm", nursingAssessmentForm);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument show, but also stores improve; passing true switches the title and
     * shows the bottom confirm bar.
     */
    public static void show(Context context, PrimaryAssessment.NursingAssessmentForm nursingAssessmentForm, boolean improve) {
        Intent intent = new Intent(context, NursingAssessmentFormPreviewActivity.class);
        intent.putExtra("nursingAssessmentForm", nursingAssessmentForm);
        intent.putExtra("improve", improve);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_assessment_form_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used directly after this call, so they must already be bound
        // when it returns.
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);
        mNursingAssessmentForm = (PrimaryAssessment.NursingAssessmentForm) getIntent().getSerializableExtra("nursingAssessmentForm");
        // No null check here: a form without insurant info fails at the first field access below.
        InsurantInfo insurantInfo = mNursingAssessmentForm.getInsurant_info();

        //投保人基本信息
        formInfoInsurantName.setContent(insurantInfo.getName());
        // Any sex value other than 1, including 0, shows the second label; the attendant section
        // below treats 0 as unknown and hides the row instead.
        formInfoInsurantSex.setContent(insurantInfo.getSex() == 1 ? "男" : "女");
        formInfoInsurantAge.setContent(insurantInfo.getAge() + "岁");
        formInfoInsurantIdCardNum.setContent(insurantInfo.getIdentity());
        // The stored answer is a choice title, so the loop shows the desc of the choice with the
        // same title; e.g. answer "B" among choices A and B shows B's desc. With no match the row
        // keeps its layout content, and with several matches the last one wins.
        ArrayList<FormQuestion.FormAnswer> insuranceTypeChoices = insurantInfo.getInsurant_type().getChoices();
        for (FormQuestion.FormAnswer choice : insuranceTypeChoices) {
            if (choice.getTitle().equals(insurantInfo.getInsurant_type().getAnswer())) {
                formInfoInsuranceType.setContent(choice.getDesc());
            }
        }
        ArrayList<FormQuestion.FormAnswer> onTheJobTypeChoices = insurantInfo.getType().getChoices();
        for (FormQuestion.FormAnswer choice : onTheJobTypeChoices) {
            if (choice.getTitle().equals(insurantInfo.getType().getAnswer())) {
                formInfoOnTheJobType.setContent(choice.getDesc());
            }
        }
        // Location and addr are joined with no separator; a null part is printed as the text null
        // by Java string concatenation.
        formInfoAddress.setContent(insurantInfo.getLocation() + insurantInfo.getAddr());

        //代理人基本信息
        AgentInfo agentInfo = mNursingAssessmentForm.getAgent_info();
        formInfoAgentName.setContent(agentInfo.getName());
        formInfoAgentPhone.setContent(agentInfo.getPhone());
        formInfoRelation.setContent(agentInfo.getRelation());
        // TextUtils.isEmpty treats null and "" alike, so the mail address row is hidden in both
        // cases and only the location decides, not addr.
        if (!TextUtils.isEmpty(agentInfo.getLocation()))
            formInfoMailAddress.setContent(agentInfo.getLocation() + agentInfo.getAddr());
        else
            formInfoMailAddress.setVisibility(View.GONE);

        //是否愿意成为陪护人
        ArrayList<FormQuestion.FormAnswer> isHealthUserChoices = agentInfo.getIs_health_user().getChoices();
        // A matched choice titled "B" opens the attendant section and any other matched choice
        // hides it; if nothing matches, the section keeps its layout visibility.
        for (FormQuestion.FormAnswer choice : isHealthUserChoices) {
            if (choice.getTitle().equals(agentInfo.getIs_health_user().getAnswer())) {
                formInfoBecomeAttendant.setContent(choice.getDesc());
                if (choice.getTitle().equals("B")) {
                    llAttendantInfo.setVisibility(View.VISIBLE);
                    PrimaryAssessment.NursingAssessmentForm.AttendantInfo serverUserInfo = mNursingAssessmentForm.getServer_user_info();
                    // Each attendant row is hidden when its value is empty or zero, so a partly
                    // filled record shows only the rows that have data; a null record leaves the
                    // section shown with layout defaults.
                    if (serverUserInfo != null) {

                        int age = serverUserInfo.getAge();
                        if (age == 0)
                            formInfoAttendantAge.setVisibility(View.GONE);
                        else
                            formInfoAttendantAge.setContent(age + "");

                        String name = serverUserInfo.getName();
                        if (TextUtils.isEmpty(name))
                            formInfoAttendantName.setVisibility(View.GONE);
                        else
                            formInfoAttendantName.setContent(name);

                        String identity = serverUserInfo.getIdentity();
                        if (TextUtils.isEmpty(identity))
                            formInfoAttendantIdCardNum.setVisibility(View.GONE);
                        else
                            formInfoAttendantIdCardNum.setContent(identity);

                        String phone = serverUserInfo.getPhone();
                        if (TextUtils.isEmpty(phone))
                            formInfoAttendantPhone.setVisibility(View.GONE);
                        else
                            formInfoAttendantPhone.setContent(phone);

                        int sex = serverUserInfo.getSex();
                        // 0 hides the row, 1 and 2 set the two labels, and any other value leaves
                        // the row visible with its layout content.
                        if (sex == 0)
                            formInfoAttendantSex.setVisibility(View.GONE);
                        else {
                            if (sex == 1)
                                formInfoAttendantSex.setContent("男");
                            if (sex == 2)
                                formInfoAttendantSex.setContent("女");
                        }

                        String relation = serverUserInfo.getRelation();
                        if (TextUtils.isEmpty(relation))
                            formInfoAttendantRelation.setVisibility(View.GONE);
                        else
                            formInfoAttendantRelation.setContent(relation);
                    }

                } else
                    llAttendantInfo.setVisibility(View.GONE);
            }
        }

        //是否拥有陪护证
        ArrayList<FormQuestion.FormAnswer> hasCertChoices = agentInfo.getHas_cert().getChoices();
        for (FormQuestion.FormAnswer choice : hasCertChoices) {
            if (choice.getTitle().equals(agentInfo.getHas_cert().getAnswer())) {
                formInfoIfHaveAttendantCert.setContent(choice.getDesc());
                // Only a matched choice titled "A" shows the certificate section with its four
                // values; another matched choice hides it.
                if (choice.getTitle().equals("A")) {
                    llAttendantCertInfo.setVisibility(View.VISIBLE);
                    formInfoCertName.setContent(agentInfo.getCert_name());
                    formInfoCertNum.setContent(agentInfo.getCert_number());
                    formInfoTime.setContent(agentInfo.getCert_datetime());
                    formInfoCertCompany.setContent(agentInfo.getCert_company());
                } else
                    llAttendantCertInfo.setVisibility(View.GONE);
            }
        }

        ArrayList<FormQuestion> questions = mNursingAssessmentForm.getChildren();
        // Questions are added first, so the ADL title and value built below always end up after
        // them at the bottom of llQuestions.
        buildPreviewQuestions(questions);

        TextView tvAdlTitle = new TextView(mContext);
        tvAdlTitle.setPadding(0, dp2px_10, 0, dp2px_10);
        tvAdlTitle.setTextSize(16);
        tvAdlTitle.setTextColor(black);
        tvAdlTitle.setText("ADL评分");
        llQuestions.addView(tvAdlTitle);
        TextView tvAdlValue = new TextView(mContext);
        tvAdlValue.setPadding(0, dp2px_10, 0, dp2px_10);
        tvAdlValue.setTextSize(14);
        tvAdlValue.setTextColor(gray);
        tvAdlValue.setText(mNursingAssessmentForm.getAdl());
        llQuestions.addView(tvAdlValue);

        // Defaults to false when the extra is absent, which is the case for the two-argument show.
        boolean improve = getIntent().getBooleanExtra("improve", false);
        if (improve) {
            setTitleStr("需求评估申请表");
            llBottom.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The EventBusData carrying 20011 is posted before finish, so subscribers get
                    // it while this preview is still closing.
                    mEventBus.post(new EventBusData(20011));
                    finish();
                }
            });
        }
    }

    /**
     * For each question in list order it appends a title, the selected answer's desc when one is
     * found, and a divider; a null list adds nothing, but a null question inside it would fail on
     * getTitle.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> questions) {
        if (questions != null)
            for (int i = 0; i < questions.size(); i++) {
                FormQuestion question = questions.get(i);
                TextView title = new TextView(mContext);
                title.setPadding(0, dp2px_10, 0, dp2px_10);
                title.setTextSize(16);
                title.setTextColor(black);
                title.setText(question.getTitle());
                llQuestions.addView(title);
                // The question's own answer is passed as the value to match; when no choice
                // matches, the question shows only its title and divider.
                FormQuestion.FormAnswer selectedAnswer = getSelectAnswer(question, question.getAnswer());
                if (selectedAnswer != null) {
                    TextView anwserValue = new TextView(mContext);
                    anwserValue.setPadding(0, 0, 0, dp2px_10);
                    anwserValue.setTextSize(14);
                    anwserValue.setTextColor(gray);
                    anwserValue.setText(selectedAnswer.getDesc());
                    llQuestions.addView(anwserValue);
                }
                // Inflating with llQuestions as parent but attachToRoot false gives the divider
                // layout params from that parent while leaving addView to attach it.
                View divider = inflater.inflate(R.layout.divider, llQuestions, false);
                llQuestions.addView(divider);
            }
    }

    /**
     * For a question without children it scans the choices and returns the first whose title
     * equals selected, e.g. selected "C" returns choice C. For a question with children it calls
     * itself on each child and returns the first non-null result, or null when no child matches.
     */
    private FormQuestion.FormAnswer getSelectAnswer(FormQuestion question, String selected) {
        FormQuestion.FormAnswer selectAnswer = null;
        ArrayList<FormQuestion> children = question.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                selectAnswer = getSelectAnswer(child, selected);
                if (selectAnswer != null)
                    return selectAnswer;
            }
        } else {
            ArrayList<FormQuestion.FormAnswer> choices = question.getChoices();
            // Leaf choices must be non-null or the loop throws; a null selected matches nothing
            // because equals(null) is false, so null is returned.
            for (FormQuestion.FormAnswer choice:choices){
                if (choice.getTitle().equals(selected)){
                    selectAnswer = choice;
                    return selectAnswer;
                }
            }
        }
        return selectAnswer;
    }

    /**
     * Gives the base class this activity as its own AppCompatActivity.
     */
    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "评估申请表预览";
    }
}
