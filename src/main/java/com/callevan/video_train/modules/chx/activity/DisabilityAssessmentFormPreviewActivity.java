/*
 * Shows a read-only preview of a disability assessment form that arrives as a serializable Intent
 * extra. onCreate copies the insurant and agent fields into bound FormInfoItem rows. For each
 * choice question, it turns the stored answer title into that choice's description and shows or
 * hides the attendant and certificate sections according to the chosen titles. It then renders the
 * form's question tree as plain TextViews in llQuestions through buildPreviewQuestions, which
 * collects leaf answers with the recursive three-argument getSelectAnswer. When launched with the
 * improve flag, a confirm button posts an event and closes the screen; otherwise only the title is
 * set.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.ArrayList;
import java.util.List;

public class DisabilityAssessmentFormPreviewActivity extends ChxBaseActivityImpl {

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_on_the_job_type)
    FormInfoItem formInfoOnTheJobType;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_address_detail)
    FormInfoItem formInfoAddressDetail;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_agent_id_num)
    FormInfoItem formInfoAgentIdNum;
    @BindView(R.id.form_info_become_attendant)
    FormInfoItem formInfoBecomeAttendant;
    @BindView(R.id.form_info_family_type)
    FormInfoItem formInfoFamilyType;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_sex)
    FormInfoItem formInfoAttendantSex;
    @BindView(R.id.form_info_attendant_age)
    FormInfoItem formInfoAttendantAge;
    @BindView(R.id.form_info_attendant_relation)
    FormInfoItem formInfoAttendantRelation;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_have_attendant_cert)
    FormInfoItem formInfoHaveAttendantCert;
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
    @BindView(R.id.ll_attendant_cert_container)
    LinearLayout llAttendantCertContainer;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_attendant_base_info)
    LinearLayout llAttendantBaseInfo;
    @BindView(R.id.form_info_if_join_train)
    FormInfoItem formInfoIfJoinTrain;

    /**
     * Resolved once in onCreate and used as the text color of every question title row built by
     * buildPreviewQuestions.
     */
    private int black;
    private int gray;
    /**
     * The form read from the intent extra; onCreate renders it once and nothing modifies it
     * afterwards.
     */
    private PrimaryAssessment.DisabilityAssessmentForm mDisabilityAssessmentForm;
    /**
     * Ten dp converted to pixels in onCreate; used as vertical padding for question and answer
     * rows, and doubled for the bottom padding of each divider.
     */
    private int dp2px_10;

    /**
     * Puts the form under the key disabilityAssessmentForm, the same key onCreate reads back with
     * getSerializableExtra; no improve extra is set, so onCreate reads false and takes the
     * title-setting path.
     */
    public static void show(Context context, PrimaryAssessment.DisabilityAssessmentForm disabilityAssessmentForm) {
        Intent intent = new Intent(context, DisabilityAssessmentFormPreviewActivity.class);
        intent.putExtra("disabilityAssessmentForm", disabilityAssessmentForm);
        context.startActivity(intent);
    }


    /**
     * Same launch with the improve flag added; true makes onCreate show the bottom bar with its
     * confirm button instead of setting the title.
     */
    public static void show(Context context, PrimaryAssessment.DisabilityAssessmentForm disabilityAssessmentForm, boolean improve) {
        Intent intent = new Intent(context, DisabilityAssessmentFormPreviewActivity.class);
        intent.putExtra("disabilityAssessmentForm", disabilityAssessmentForm);
        intent.putExtra("improve", improve);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);
        dp2px_10 = ScreenUtils.dp2px(mContext, 10);
        // Precondition: the launcher must have put the form under this key, because every later
        // step reads from it and its insurant and agent parts without a check.
        mDisabilityAssessmentForm = (PrimaryAssessment.DisabilityAssessmentForm) getIntent().getSerializableExtra("disabilityAssessmentForm");

        InsurantInfo insurantInfo = mDisabilityAssessmentForm.getInsurant_info();
        formInfoInsurantName.setContent(insurantInfo.getName());
        // Sex code 1 shows 男 and any other value, including 0, shows 女; the attendant's sex
        // further down is handled differently and hides its row at 0.
        formInfoInsurantSex.setContent(insurantInfo.getSex() == 1 ? "男" : "女");
        // The age is shown with the 岁 suffix appended, e.g. 35 becomes 35岁.
        formInfoInsurantAge.setContent(insurantInfo.getAge() + "岁");
        formInfoInsurantIdCardNum.setContent(insurantInfo.getIdentity());
        // A choice question stores the chosen choice's title as its answer; the loop finds the
        // choice with that title and shows its description. A null question, or no matching title,
        // leaves the row as the layout defines it.
        if (insurantInfo.getInsurant_type() != null) {

            List<FormQuestion.FormAnswer> choices = insurantInfo.getInsurant_type().getChoices();
            for (FormQuestion.FormAnswer resultAnswer : choices) {
                String title = resultAnswer.getTitle();
                // There is no break, so if two choices share the answer's title, the last one
                // found sets the row.
                if (title.equals(insurantInfo.getInsurant_type().getAnswer())) {
                    formInfoInsuranceType.setContent(resultAnswer.getDesc());

                }
            }
        }

        //在职类型
        if (insurantInfo.getType() != null) {
            // Same title-to-description lookup as the insurance type above, applied to the
            // on-the-job type question.
            List<FormQuestion.FormAnswer> choices = insurantInfo.getType().getChoices();
            for (FormQuestion.FormAnswer resultAnswer : choices) {
                String title = resultAnswer.getTitle();
                if (title.equals(insurantInfo.getType().getAnswer())) {
                    formInfoOnTheJobType.setContent(resultAnswer.getDesc());

                }
            }
        }


        formInfoAddress.setContent(insurantInfo.getLocation());
        formInfoAddressDetail.setContent(insurantInfo.getAddr());

        //代理人信息
        AgentInfo agentInfo = mDisabilityAssessmentForm.getAgent_info();
        formInfoAgentName.setContent(agentInfo.getName());
        formInfoAgentPhone.setContent(agentInfo.getPhone());
        formInfoRelation.setContent(agentInfo.getRelation());
        formInfoAgentIdNum.setContent(agentInfo.getIdentity());
        // Finds the choice matching the become-attendant answer, shows its description and then
        // stops at the break below, so only the first match is rendered.
        FormQuestion isHealthUser = agentInfo.getIs_health_user();
        for (FormQuestion.FormAnswer formAnswer : isHealthUser.getChoices()) {
            if (formAnswer.getTitle().equals(isHealthUser.getAnswer())) {
                formInfoBecomeAttendant.setContent(formAnswer.getDesc());
                //是否成为陪护
                if (formAnswer.getTitle().equals("A")) {
                    llAttendantInfo.setVisibility(View.VISIBLE);
                    FormQuestion healthUserType = agentInfo.getHealth_user_type();
                    for (FormQuestion.FormAnswer formAnswer1 : healthUserType.getChoices()) {
                        if (formAnswer1.getTitle().equals(healthUserType.getAnswer())) {
                            formInfoFamilyType.setContent(formAnswer1.getDesc());
                            // Only family type title B shows the attendant base info block, which
                            // is filled from the server user info; any other title leaves that
                            // block as laid out.
                            if (formAnswer1.getTitle().equals("B")) {
                                llAttendantBaseInfo.setVisibility(View.VISIBLE);

                                PrimaryAssessment.NursingAssessmentForm.AttendantInfo attendantInfo = mDisabilityAssessmentForm.getServer_user_info();
                                // Each attendant field is hidden when it has no value (age 0, sex
                                // 0 or an empty string), so the preview shows only the rows that
                                // were filled in.
                                if (attendantInfo != null) {
                                    //服务人信息
                                    int age = attendantInfo.getAge();
                                    if (age == 0) {
                                        formInfoAttendantAge.setVisibility(View.GONE);
                                    } else {
                                        // The age is shown as a bare number, without the suffix
                                        // used for the insurant.
                                        formInfoAttendantAge.setContent(age + "");
                                    }
                                    String name = attendantInfo.getName();
                                    if (TextUtils.isEmpty(name)) {
                                        formInfoAttendantName.setVisibility(View.GONE);
                                    } else {
                                        formInfoAttendantName.setContent(name);
                                    }
                                    String identity = attendantInfo.getIdentity();
                                    if (TextUtils.isEmpty(identity)) {
                                        formInfoAttendantIdCardNum.setVisibility(View.GONE);
                                    } else {
                                        formInfoAttendantIdCardNum.setContent(identity);
                                    }

                                    String phone = attendantInfo.getPhone();
                                    if (TextUtils.isEmpty(phone)) {
                                        formInfoAttendantPhone.setVisibility(View.GONE);
                                    } else {
                                        formInfoAttendantPhone.setContent(phone);
                                    }

                                    int sex = attendantInfo.getSex();
                                    // Sex 0 hides the row, 1 shows 男 and 2 shows 女; any other
                                    // value leaves the row visible with the content its layout
                                    // gives it.
                                    if (sex == 0) {
                                        formInfoAttendantSex.setVisibility(View.GONE);
                                    } else {

                                        if (sex == 1) {
                                            formInfoAttendantSex.setContent("男");
                                        }
                                        if (sex == 2) {
                                            formInfoAttendantSex.setContent("女");
                                        }
                                    }

                                    String relation = attendantInfo.getRelation();
                                    if (TextUtils.isEmpty(relation)) {
                                        formInfoAttendantRelation.setVisibility(View.GONE);
                                    } else {
                                        formInfoAttendantRelation.setContent(relation);
                                    }

                                }
                            }
                        }
                    }
                    // Evaluated whenever the agent chose A, independently of which family type was
                    // picked above.
                    FormQuestion hasCert = agentInfo.getHas_cert();
                    for (FormQuestion.FormAnswer formAnswer1 : hasCert.getChoices()) {
                        if (formAnswer1.getTitle().equals(agentInfo.getHas_cert().getAnswer())) {
                            formInfoHaveAttendantCert.setContent(formAnswer1.getDesc());
                            //是否持有陪护证件
                            if (formAnswer1.getTitle().equals("A")) {
                                llAttendantCertInfo.setVisibility(View.VISIBLE);

                                AgentInfo.Cert certInfo = agentInfo.getCert_info();
                                formInfoCertName.setContent(certInfo.getCert_name());
                                formInfoCertNum.setContent(certInfo.getCert_no());
                                formInfoCertCompany.setContent(certInfo.getCert_organ());
                                formInfoTime.setContent(certInfo.getCert_datetime());

                            } else {
                                llAttendantCertInfo.setVisibility(View.GONE);
                                formInfoIfJoinTrain.setVisibility(View.VISIBLE);
                                FormQuestion isJoinTrain = agentInfo.getIs_join_train();
                                for (FormQuestion.FormAnswer formAnswer2 : isJoinTrain.getChoices()) {
                                    if (formAnswer2.getTitle().equals(isJoinTrain.getAnswer())) {
                                        formInfoIfJoinTrain.setContent(formAnswer2.getDesc());
                                    }
                                }
                            }
                            // Stops after the first certificate choice that matches the answer.
                            break;
                        }
                    }


                } else {
                    llAttendantInfo.setVisibility(View.GONE);
                }
                break;
            }
        }


        //树形结构问题与答案
        ArrayList<FormQuestion> children = mDisabilityAssessmentForm.getChildren();
        // For each top-level question, appends a title row, an answer row when something was
        // selected, and a divider between consecutive entries.
        buildPreviewQuestions(children);


        // A missing extra defaults to false, which is the case when the two-argument show is used.
        if (getIntent().getBooleanExtra("improve", false)) {
            llBottom.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发出事件，然后关闭本页面
                    mEventBus.post(new EventBusData(20014));
                    finish();
                }
            });
        } else {
            // Without improve, llBottom keeps the visibility the layout gives it, and only the
            // title is changed.
            setTitleStr("失能评估申请表");
        }


    }


    /**
     * Appends views to llQuestions in list order and does not clear it first; onCreate calls it
     * once. A null list adds nothing.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> children) {
        if (children != null) {
            for (int k = 0; k < children.size(); k++) {
                FormQuestion formQuestion = children.get(k);
                TextView textView = new TextView(mContext);
                textView.setPadding(0, dp2px_10, 0, dp2px_10);
                textView.setTextSize(16);
                textView.setTextColor(black);
                textView.setText(formQuestion.getTitle());
                llQuestions.addView(textView);

                String answer = formQuestion.getAnswer();

                //回答
                ArrayList<String> strings = answer == null ? new ArrayList<String>() : getSelectAnswer(formQuestion, answer, new ArrayList<String>());
                int size = strings.size();
                // When nothing was selected, only the title row is kept for this question.
                if (size > 0) {
                    TextView answerTextView = new TextView(mContext);
                    answerTextView.setTextSize(14);
                    answerTextView.setPadding(0, 0, 0, dp2px_10);
                    StringBuilder sbAnswer = new StringBuilder();

                    // Each description is wrapped in #666666 font markup, and consecutive ones are
                    // joined by a #cccccc ┇ separator. For example, two answers give desc1┇desc2,
                    // with no separator after the last one.
                    for (int i = 0; i < size; i++) {
                        sbAnswer.append("<font color='#666666'>");
                        sbAnswer.append(strings.get(i));
                        sbAnswer.append("</font>");
                        if (i != size - 1) {
                            sbAnswer.append("<font color='#cccccc'>┇</font>");
                        }
                    }


                    // Html.fromHtml turns the font tags into colored spans that the TextView can
                    // show.
                    CharSequence string = Html.fromHtml(sbAnswer.toString());
                    answerTextView.setText(string);
                    llQuestions.addView(answerTextView);
                }

                // Dividers go only between questions: with three questions, one follows the first
                // and one follows the second.
                if (k != children.size() - 1) {
                    // With attachToRoot false, inflate returns the divider view itself,
                    // unattached, so it can be padded before being added explicitly.
                    View inflate = inflater.inflate(R.layout.divider, llQuestions, false);
                    inflate.setPadding(0, 0, 0, dp2px_10 * 2);
                    llQuestions.addView(inflate);
                }
            }
        }
    }


    private FormQuestion.FormAnswer getSelectAnswer(FormQuestion formQuestion, String answer) {
        //求出答案
        ArrayList<FormQuestion> children = formQuestion.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                getSelectAnswer(child, answer);
            }
        } else {
            List<FormQuestion.FormAnswer> choices = formQuestion.getChoices();
            for (FormQuestion.FormAnswer formAnswer : choices) {
                if (formAnswer.getTitle().equals(answer)) {
                    return formAnswer;
                }
            }
        }
        return null;
    }


    /**
     * Walks the tree depth-first. A question whose child list is null or empty counts as a leaf
     * and adds the descriptions of its selected choices to the shared answers list; any other
     * question recurses into its children in order. The same list is returned, so the caller gets
     * every leaf's selections in tree order.
     */
    private ArrayList<String> getSelectAnswer(FormQuestion formQuestion, String answer, ArrayList<String> answers) {
        //求出答案
        ArrayList<FormQuestion> children = formQuestion.getChildren();
        if (children != null && children.size() > 0) {
            for (FormQuestion child : children) {
                getSelectAnswer(child, answer, answers);
            }
        } else {
            List<FormQuestion.FormAnswer> choices = formQuestion.getChoices();
            for (FormQuestion.FormAnswer formAnswer : choices) {
                // Whole titles of the comma-joined answer, e.g. "A,C" selects choices "A" and "C";
                // a null answer throws here.
                if (FormQuestionUtils.isChosen(answer, formAnswer.getTitle())) {
                    answers.add(formAnswer.getDesc());
                }
            }
        }
        return answers;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_disability_assessment_form_preview;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Returns the preview title; in the non-improve path, onCreate also calls setTitleStr with a
     * different string.
     */
    @Override
    public String getTitleStr() {
        return "失能评估申请表预览";
    }

}
