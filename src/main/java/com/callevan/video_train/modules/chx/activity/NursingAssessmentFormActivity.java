/*
 * Shows an assessment application form prefilled from the PrimaryAssessment.NursingAssessmentForm
 * that the launching Intent passes under "nursingAssessmentForm", and returns the edited object as
 * the activity result. onCreate reads the extra and sets input limits and pickers. It attaches the
 * radio listeners that show or hide the attendant and certificate sections before prefilling, so
 * the performClick calls during prefill also set that visibility. The question list is rendered
 * into llQuestions by FormQuestionUtils. On confirm, fields are checked in a fixed order, copied
 * back into the same form object, and sent back with RESULT_OK before the activity finishes.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 护理申请评估表
 */
public class NursingAssessmentFormActivity extends ChxBaseActivityImpl {


    /**
     * Serves as the certificate issue date: prefilled from the agent's cert datetime, read back as
     * cert_time on confirm, and picked through a popup limited to 1 Jan 1971 up to the current
     * time.
     */
    @BindView(R.id.form_info_time)
    FormInfoItem formInfoTime;

    /**
     * Container that receives the question views built by FormQuestionUtils in onCreate, or by
     * buildQuestions, which adds one RadioGroup per question.
     */
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    /**
     * Free-text ADL score: it must be non-empty on confirm and is stored unchanged with setAdl.
     */
    @BindView(R.id.et_adl)
    EditText etAdl;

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
    /**
     * The listener stores "1" for rb_on_the_job and "2" for any other checked id in the insurant
     * type answer. Both buttons are disabled after prefill, so the value only comes from the
     * incoming form.
     */
    @BindView(R.id.rg_is_on_the_job)
    RadioGroup rgIsOnTheJob;
    @BindView(R.id.rb_on_the_job)
    RadioButton rbOnTheJob;
    @BindView(R.id.rb_retire)
    RadioButton rbRetire;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_address_detail)
    FormInfoItem formInfoAddressDetail;


    //传递过来的表
    private PrimaryAssessment.NursingAssessmentForm mNursingAssessmentForm;

    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_relation)
    FormInfoItem formInfoRelation;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_mail_address)
    FormInfoItem formInfoMailAddress;
    @BindView(R.id.form_info_mail_address_detail)
    FormInfoItem formInfoMailAddressDetail;
    /**
     * Checking the yes button hides llAttendantInfo because the agent then acts as the attendant.
     * On confirm the choice is saved as "A" for yes and "B" otherwise.
     */
    @BindView(R.id.rg_become_attendant)
    RadioGroup rgBecomeAttendant;

    @BindView(R.id.ll_attendant_cert_container)
    LinearLayout llAttendantCertContainer;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    /**
     * Its choice is saved as "A" for rb_if_have_attendant_cert_yes and "B" otherwise. Only the yes
     * choice requires the four certificate fields on confirm.
     */
    @BindView(R.id.rg_if_have_attendant_cert)
    RadioGroup rgIfHaveAttendantCert;


    @BindView(R.id.form_info_cert_name)
    FormInfoItem formInfoCertName;
    @BindView(R.id.form_info_cert_num)
    FormInfoItem formInfoCertNum;
    @BindView(R.id.form_info_cert_company)
    FormInfoItem formInfoCertCompany;


    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_age)
    FormInfoItem formInfoAttendantAge;
    @BindView(R.id.form_info_attendant_relation)
    FormInfoItem formInfoAttendantRelation;
    @BindView(R.id.form_info_attendant_id_card_num)
    FormInfoItem formInfoAttendantIdCardNum;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.rg_attendant_sex)
    RadioGroup rgAttendantSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;

    /**
     * Visible only while rb_if_have_attendant_cert_yes is the checked id; any other id, including
     * a cleared group, hides it.
     */
    @BindView(R.id.ll_attendant_cert_info)
    LinearLayout llAttendantCertInfo;



    @BindView(R.id.rb_if_have_attendant_cert_yes)
    RadioButton rbIfHaveAttendantCertYes;
    @BindView(R.id.rb_if_have_attendant_cert_no)
    RadioButton rbIfHaveAttendantCertNo;

    /**
     * Commitment checkbox. It is checked last on confirm, so a user who has not ticked it still
     * gets every earlier validation message first.
     */
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Resolved once in onCreate and used as the text color of the titles and answer buttons that
     * buildQuestion creates.
     */
    private int black;
    private int grayLight;
    /**
     * Ten dp converted to pixels for the current screen, used as top and bottom padding for
     * question titles and their groups.
     */
    private int dp_10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_assessment_form;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "评估申请表";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used immediately after this call with no bind call in this
        // class, so the binding must already be done once super.onCreate returns.
        super.onCreate(savedInstanceState);


        black = getResources().getColor(R.color.black);
        grayLight = getResources().getColor(R.color.gray_light);
        dp_10 = ScreenUtils.dp2px(mContext, 10);

        // Precondition: the launcher must supply this extra, because the prefill below calls
        // getInsurant_info and getAgent_info on it without a null check.
        mNursingAssessmentForm = (PrimaryAssessment.NursingAssessmentForm) getIntent().getSerializableExtra("nursingAssessmentForm");


//填充数据
//        年龄和手机号做输入框限制
        formInfoAttendantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both age fields accept digits only. This keeps the later Integer.parseInt on the
        // attendant age limited to numeric text.
        formInfoInsurantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoAttendantPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Length caps: 11 characters for phone numbers, 18 for the ID card number, 50 for the
        // detailed address.
        formInfoAttendantPhone.setEtContentMaxLength(11);
        formInfoAttendantIdCardNum.setEtContentMaxLength(18);
        formInfoAddressDetail.setEtContentMaxLength(50);

//        代理人电话
        formInfoAgentPhone.setEtContentMaxLength(11);

//        代理人是否兼任护理员
        rgBecomeAttendant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires both on user taps and on the performClick calls in the prefill below. Only
                // the yes button hides the attendant block; no or a cleared selection shows it.
                if (checkedId == R.id.rb_become_attendant_yes) {
                    llAttendantInfo.setVisibility(View.GONE);
                } else {
                    llAttendantInfo.setVisibility(View.VISIBLE);
                }
            }
        });

//        代理人是否有护理员证
        rgIfHaveAttendantCert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Same pattern as the attendant toggle: the certificate details are visible only
                // for the yes button.
                if (checkedId == R.id.rb_if_have_attendant_cert_yes)
                    llAttendantCertInfo.setVisibility(View.VISIBLE);
                else
                    llAttendantCertInfo.setVisibility(View.GONE);
            }
        });

        //时间选择
        formInfoTime.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar months are zero-based, so (1971, 0, 1) is 1 January 1971. The time of
                // day stays the current one because only year, month and day are set.
                Calendar startDate = Calendar.getInstance();
                startDate.set(1971, 0, 1);
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(
                        false,
                        startDate.getTimeInMillis(),
                        System.currentTimeMillis(),
                        new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                            @Override
                            public void onSelected(String time, long timeMillis, int year, int month, int day, int hour, int minute) {
                                // Only the formatted text is kept. The millisecond and field
                                // values the picker passes are dropped, and the text is what is
                                // later saved as the certificate datetime.
                                formInfoTime.setContent(time);
                            }
                        });

            }
        });


//        与参保人关系
        formInfoRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem item, TextView tvTitle, EditText etContent) {


                // Options are read from the app-wide global params each time the field is pressed,
                // keeping their order. Only the selected name string is stored on the form, not an
                // id.
                ArrayList<GlobalParams.ServeRelationship.Relationship> params = App.getGlobalParams().getServe_relationship().getParams();
                ArrayList<String> listStrings = new ArrayList<>();
                for (GlobalParams.ServeRelationship.Relationship p : params) {
                    listStrings.add(p.getName());
                }


                PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(listStrings, new PopupWindowHelper.SingleSelect.CallBack() {

                    @Override
                    public void onSelect(String result, int tag) {
                        super.onSelect(result, tag);
                        formInfoRelation.setContent(result);
                    }
                });

            }
        });


//        护理员与参保人关系
        formInfoAttendantRelation.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem item, TextView tvTitle, EditText etContent) {


                // Uses the same relationship list as the agent relation picker, so both fields
                // offer identical choices.
                ArrayList<GlobalParams.ServeRelationship.Relationship> params = App.getGlobalParams().getServe_relationship().getParams();
                ArrayList<String> listStrings = new ArrayList<>();
                for (GlobalParams.ServeRelationship.Relationship p : params) {
                    listStrings.add(p.getName());
                }


                PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(listStrings, new PopupWindowHelper.SingleSelect.CallBack() {
                    @Override
                    public void onSelect(String result, int tag) {
                        formInfoAttendantRelation.setContent(result);
                    }
                });

            }
        });


//参保人信息录入
        InsurantInfo injurer_Info = mNursingAssessmentForm.getInsurant_info();
        // The insurant block is display data taken from the incoming form. Of these fields only
        // the detailed address is written back on confirm.
        formInfoInsurantName.setContent(injurer_Info.getName());
        // Sex code 1 shows 男 and 2 shows 女. Any other code leaves the sex field unset.
        if (injurer_Info.getSex() == 1)
            formInfoInsurantSex.setContent("男");
        else if (injurer_Info.getSex() == 2)
            formInfoInsurantSex.setContent("女");
        // The age is always shown, so an age of 0 appears as "0" instead of being left blank.
        formInfoInsurantAge.setContent(String.valueOf(injurer_Info.getAge()));
        formInfoInsurantIdCardNum.setContent(injurer_Info.getIdentity());
        // Finds the choice whose title equals the stored answer and shows its description. If no
        // title matches, the field stays empty; if several match, the last one wins.
        for (FormQuestion.FormAnswer answer : injurer_Info.getInsurant_type().getChoices()) {
            if (answer.getTitle().equals(injurer_Info.getInsurant_type().getAnswer())) {
                formInfoInsuranceType.setContent(answer.getDesc());
            }
        }


//        在职 离退休 若已选中 则不更改
        rgIsOnTheJob.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Attached before the setChecked calls below, so the prefill itself writes the
                // same code back into the model.
                mNursingAssessmentForm.getInsurant_info().getType().setAnswer(checkedId == R.id.rb_on_the_job ? "1" : "2");
            }
        });
        // An answer other than "1" or "2" leaves both buttons unchecked. The confirm check for a
        // missing selection then stops submission with the person-identity message.
        if (injurer_Info.getType().getAnswer().equals("1")) {
            rbOnTheJob.setChecked(true);
        } else if (injurer_Info.getType().getAnswer().equals("2")) {
            rbRetire.setChecked(true);
        }
        // Disabled after prefill so the on-job or retired status is display only.
        rbOnTheJob.setEnabled(false);
        rbRetire.setEnabled(false);

        formInfoAddress.setContent(injurer_Info.getLocation());
        // The detailed address is applied only when non-empty, so an empty value does not
        // overwrite what the field already shows.
        if (!TextUtils.isEmpty(injurer_Info.getAddr())) {
            formInfoAddressDetail.setContent(injurer_Info.getAddr());
        }


//        代理人信息
        AgentInfo agent_info = mNursingAssessmentForm.getAgent_info();
        formInfoAgentName.setContent(agent_info.getName());
        formInfoRelation.setContent(agent_info.getRelation());
        formInfoAgentPhone.setContent(agent_info.getPhone());
        formInfoMailAddress.setContent(agent_info.getLocation());
        if (!TextUtils.isEmpty(agent_info.getAddr())) {
            formInfoMailAddressDetail.setContent(agent_info.getAddr());
        }
//        是否兼职
        if (agent_info.getIs_health_user().getAnswer().equals("B")) {
            // The model's codes are "A" and "B" and the answer is written back as "A" only for
            // rb_become_attendant_yes; the layout is assumed to hold that yes button as child 0
            // and no as child 1, so "B" clicks child 1 and any other value clicks child 0.
            // performClick is used instead of setChecked so the group listener runs and sets
            // llAttendantInfo visibility. If the children are reordered, the wrong button is
            // checked.
            rgBecomeAttendant.getChildAt(1).performClick();
        } else {
            // Clicks the yes button so its listener hides the attendant block. The certificate
            // question is prefilled only in this branch, when the agent acts as attendant.
            rgBecomeAttendant.getChildAt(0).performClick();
            //是否有资格证
            if (agent_info.getHas_cert().getAnswer().equals("B")) {
                // A "B" certificate answer clicks the second child, which the certificate listener
                // treats as no and uses to hide the certificate details.
                rgIfHaveAttendantCert.getChildAt(1).performClick();
            } else {
                //有证
                rgIfHaveAttendantCert.getChildAt(0).performClick();
                // The certificate fields are filled only when has_cert is anything but "B". They
                // are matched to the yes button through the same child-order layout as above.
                formInfoCertName.setContent(agent_info.getCert_name());
                formInfoCertNum.setContent(agent_info.getCert_number());
                formInfoCertCompany.setContent(agent_info.getCert_company());
                formInfoTime.setContent(agent_info.getCert_datetime());
            }
        }


//        护理员信息
        if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_no) {
            PrimaryAssessment.NursingAssessmentForm.AttendantInfo attendantInfo = mNursingAssessmentForm.getServer_user_info();
            // Blank strings and an age of 0 count as unset and are skipped, so the fields keep
            // whatever they showed before.
            if (!TextUtils.isEmpty(attendantInfo.getName()))
                formInfoAttendantName.setContent(attendantInfo.getName());
            if (attendantInfo.getAge() != 0)
                formInfoAttendantAge.setContent(attendantInfo.getAge() + "");
            if (!TextUtils.isEmpty(attendantInfo.getRelation()))
                formInfoAttendantRelation.setContent(attendantInfo.getRelation());
            if (!TextUtils.isEmpty(attendantInfo.getIdentity()))
                formInfoAttendantIdCardNum.setContent(attendantInfo.getIdentity());
            if (!TextUtils.isEmpty(attendantInfo.getPhone()))
                formInfoAttendantPhone.setContent(attendantInfo.getPhone());
            // Sex 1 checks rbMan and 2 checks rbWoman. Any other value leaves both unchecked,
            // which confirm then treats as no sex given.
            rbMan.setChecked(attendantInfo.getSex() == 1);
            rbWoman.setChecked(attendantInfo.getSex() == 2);
        }

//        ADL
        etAdl.setText(mNursingAssessmentForm.getAdl());
//        填充评估条目
        FormQuestionUtils formQuestionUtils = new FormQuestionUtils(mContext, mNursingAssessmentForm.getChildren(), llQuestions);
        formQuestionUtils.bulidQuestions();

    }

    /**
     * Renders each top-level question as its own vertical RadioGroup tagged with the question.
     * When a button is checked, the listener reads that button's FormAnswer tag and stores its
     * title as the question's answer. A null list adds nothing.
     */
    private void buildQuestions(ArrayList<FormQuestion> formQuestions) {
        if (formQuestions == null)
            return;

        ScreenUtils.dp2px(mContext, 10);
        for (int i = 0; i < formQuestions.size(); i++) {
            FormQuestion question = formQuestions.get(i);

            RadioGroup radioGroup = new RadioGroup(mContext);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            // The tag lets the listener reach the question object through the group it receives,
            // with no separate lookup table.
            radioGroup.setTag(question);

            buildQuestion(question, radioGroup, question.isNot_input());


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Checked ids are the choice indexes that buildQuestion gives each button, so
                    // the id leads back to the button and its FormAnswer tag.
                    View radioButton = group.findViewById(checkedId);
                    FormQuestion.FormAnswer formAnswer = (FormQuestion.FormAnswer) radioButton.getTag();
                    FormQuestion fq = (FormQuestion) group.getTag();
                    fq.setAnswer(formAnswer.getTitle());
                }
            });
            llQuestions.addView(radioGroup);

        }

    }

    /**
     * Adds a red-star title for the question. It then either recurses into the children, adding
     * them to the same group so a parent and all its sub-questions share one flat group, or adds
     * one button per choice. The notInput flag of the top-level question is passed unchanged down
     * the whole subtree.
     */
    private void buildQuestion(FormQuestion question, RadioGroup radioGroup, boolean notInput) {
        ArrayList<FormQuestion> children = question.getChildren();

        Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_star);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first or the icon would not appear at a visible size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView textView = new TextView(mContext);
        textView.setTextSize(16);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(5);
        textView.setTextColor(black);
        textView.setText(question.getTitle());
        textView.setPadding(0, dp_10, 0, dp_10);
        radioGroup.setPadding(0, dp_10, 0, dp_10);
        radioGroup.addView(textView);


        String answer = question.getAnswer();

        // A question with a non-empty child list gets no buttons of its own and its choices are
        // ignored. A leaf question must have a non-null choices list.
        if (children != null && children.size() > 0) {

            for (int j = 0; j < children.size(); j++) {
                FormQuestion child = children.get(j);
                buildQuestion(child, radioGroup, notInput);
            }
        } else {
            for (int j = 0; j < question.getChoices().size(); j++) {
                FormQuestion.FormAnswer formAnswer = question.getChoices().get(j);
                // Inflated with the group as parent so the layout params come from the group, but
                // not attached. It is added only after its id, text, tag and checked state are
                // set.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_form_answer, radioGroup, false);
                // The id is the choice index, so every leaf question numbers its buttons from 0
                // again. For example, a three-choice question gets ids 0, 1 and 2.
                radioButton.setId(j);
                radioButton.setTextColor(black);
                radioButton.setText(formAnswer.getDesc());
                radioButton.setTag(formAnswer);
                // Preselects the choice whose title equals the stored answer. For a read-only
                // question, the selected button also gets the gray focus icon in place of its
                // normal indicator.
                if (formAnswer.getTitle().equals(answer)) {
                    radioButton.setChecked(true);
                    if (notInput) {
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_oval_foucs_gray);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        radioButton.setCompoundDrawables(drawable1, null, null, null);
                    }

                } else {
                    radioButton.setChecked(false);
                }

                // Read-only questions show their buttons disabled, so the stored answer cannot
                // change from this screen.
                if (notInput)
                    radioButton.setEnabled(false);

                radioGroup.addView(radioButton);
            }

        }


    }

    /**
     * tv_confirm validates the form, writes it back and returns it; tv_adl only shows the ADL
     * standard dialog.
     */
    @OnClick({R.id.tv_adl, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:


                //        住址
                String address = formInfoAddress.getContent(true);
//        详细地址
                String addressDetail = formInfoAddressDetail.getContent(true);
                //        关系
                String relation = formInfoRelation.getContent(true);
                //        联系电话
                String phone = formInfoAgentPhone.getContent(true);
//        邮寄地址
                formInfoMailAddress.getContent(true);
//        邮寄详细地址
                String mailDetailAddress = formInfoMailAddressDetail.getContent(true);
                // Each check shows one toast and returns at the first failure, in this order:
                // identity, address, detailed address, relation, phone, ADL, questions. Nothing
                // has been written into the form object before these checks pass.
                if (rgIsOnTheJob.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(mContext, "请选择人员身份", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(mContext, "请选择住址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(mContext, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(relation)) {
                    Toast.makeText(mContext, "请选择代理人与参保人关系", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set when a required question is unanswered, so the return happens after the loop
                // has shown its single toast.
                boolean Flag = false;

                String adl = etAdl.getText().toString();
                if (TextUtils.isEmpty(adl)) {
                    Toast.makeText(mContext, "请输入ADL评分", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Only top-level questions are checked, and those marked not_input are exempt. The
                // first unanswered one is named in the toast and the loop stops there.
                for (FormQuestion formQuestion : mNursingAssessmentForm.getChildren()) {
                    if (TextUtils.isEmpty(formQuestion.getAnswer()) && !formQuestion.isNot_input()) {
                        Toast.makeText(mContext, "请选择" + formQuestion.getTitle() + "的选项", Toast.LENGTH_SHORT).show();

                        Flag = true;
                        break;
                    }
                }
                if (Flag)
                    return;


                // Write-back starts here. If a later certificate or commitment check fails, these
                // changes stay in the in-memory object, but nothing is returned to the caller
                // until every check passes.
                mNursingAssessmentForm.getInsurant_info().setAddr(addressDetail);
                mNursingAssessmentForm.setAdl(adl);
//        代理人信息
                AgentInfo agent_info = mNursingAssessmentForm.getAgent_info();
                agent_info.setRelation(relation);
                agent_info.setPhone(phone);
                // A blank mail detail keeps the agent's existing address instead of clearing it.
                if (!TextUtils.isEmpty(mailDetailAddress)) {
                    agent_info.setAddr(mailDetailAddress);
                }

                // "A" is saved only for the yes button. No, or no selection, is saved as "B",
                // matching the codes the prefill reads.
                agent_info.getIs_health_user().setAnswer(rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_yes ? "A" : "B");
//        判断有效期有证书编号
                mNursingAssessmentForm.getAgent_info().getHas_cert().setAnswer(rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes ? "A" : "B");


                // The four certificate fields are required only when the yes button is checked;
                // otherwise the stored certificate values are left as they are.
                if (rgIfHaveAttendantCert.getCheckedRadioButtonId() == R.id.rb_if_have_attendant_cert_yes) {


                    // Read with the no-argument getContent, unlike the earlier fields read with
                    // getContent(true).
                    String cert_num = formInfoCertNum.getContent();
                    String cert_name = formInfoCertName.getContent();
                    String cert_time = formInfoTime.getContent();
                    String cert_company = formInfoCertCompany.getContent();

                    if (TextUtils.isEmpty(cert_num)) {
                        Toast.makeText(mContext, "请输入证件编号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(cert_name)) {
                        Toast.makeText(mContext, "请输入证件名称", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(cert_time)) {
                        Toast.makeText(mContext, "请选择发证时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(cert_company)) {
                        Toast.makeText(mContext, "请输入发证单位", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The certificate values are stored only after all four are non-empty, so a
                    // failed check writes none of them.
                    agent_info.setCert_number(cert_num);
                    agent_info.setCert_name(cert_name);
                    agent_info.setCert_datetime(cert_time);
                    agent_info.setCert_company(cert_company);

                }


                // Attendant details are saved only when the agent is not the attendant. Each blank
                // field keeps its previous value instead of clearing it.
                if (rgBecomeAttendant.getCheckedRadioButtonId() == R.id.rb_become_attendant_no) {


//        护理员信息
                    String attendant_name = formInfoAttendantName.getContent();
                    String attendant_age = formInfoAttendantAge.getContent();
                    String attendant_relation = formInfoAttendantRelation.getContent();

                    String attendant_card = formInfoAttendantIdCardNum.getContent();
                    String attendant_phone = formInfoAttendantPhone.getContent();

                    PrimaryAssessment.NursingAssessmentForm.AttendantInfo remvoeAttendantInfo = mNursingAssessmentForm.getServer_user_info();

                    if (!TextUtils.isEmpty(attendant_name))
                        remvoeAttendantInfo.setName(attendant_name);

                    // The number-only input type keeps this to digits; for example "45" is stored
                    // as age 45.
                    if (!TextUtils.isEmpty(attendant_age))
                        remvoeAttendantInfo.setAge(Integer.parseInt(attendant_age));

                    if (!TextUtils.isEmpty(attendant_relation))
                        remvoeAttendantInfo.setRelation(attendant_relation);
                    if (!TextUtils.isEmpty(attendant_card))
                        remvoeAttendantInfo.setIdentity(attendant_card);

                    if (!TextUtils.isEmpty(attendant_phone))
                        remvoeAttendantInfo.setPhone(attendant_phone);

                    // With no sex selected the stored sex stays unchanged. Otherwise rb_man gives
                    // 1 and any other checked button gives 2, the same codes the prefill reads.
                    if (rgAttendantSex.getCheckedRadioButtonId() != -1) {
                        remvoeAttendantInfo.setSex(
                                rgAttendantSex.getCheckedRadioButtonId() ==
                                        R.id.rb_man ? 1 : 2);
                    }


                    // The object being set back is the one obtained from getServer_user_info
                    // above.
                    mNursingAssessmentForm.setServer_user_info(remvoeAttendantInfo);
                }


                // Checked after all other validation and write-back, so this toast appears only
                // once everything else is valid.
                if (!cb.isChecked()) {
                    Toast.makeText(mContext, "请仔细阅读并勾选承诺", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Returns the edited form under the same extra key it arrived with, so the caller
                // reads it back as a Serializable under "nursingAssessmentForm".
                Intent intent = new Intent();
                intent.putExtra("nursingAssessmentForm", mNursingAssessmentForm);
                setResult(RESULT_OK, intent);
                finish();


                break;
            case R.id.tv_adl:

                //构造Dialog
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View view1 = inflater.inflate(R.layout.dialog_adl_standard, null);
                final AlertDialog show = builder.setCancelable(false).setView(view1).create();
                // A transparent window background lets the dialog layout's own background show
                // without the default dialog frame.
                show.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                view1.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                show.show();

                break;
        }
    }
}
