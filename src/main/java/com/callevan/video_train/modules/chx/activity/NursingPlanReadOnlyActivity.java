/*
 * Shows a saved nursing plan as read-only text and, when opened for signing, collects a signature
 * and confirms the plan with the server. onCreate copies the global care plan template, lays the
 * passed plan's sections over it, fills the patient and service fields from the order and plan,
 * and then calls buildQuestions. buildQuestions renders three fixed sections, and buildQuestion
 * renders each answered question inside them. In signing mode the sign button either posts an
 * event and closes, or opens SignatureActivity. onActivityResult then sends the first returned
 * signature to confirmNursingPlan and closes with RESULT_OK.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.FormQuestionUtils;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.NursingForm;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class NursingPlanReadOnlyActivity extends ChxBaseActivityImpl {
    /**
     * Read from the launching intent. onCreate reads its receiver user and onActivityResult sends
     * its id, so the intent must carry it.
     */
    private OrderDetail orderDetail;
    /**
     * Copy of the global care plan tables with the passed plan's sections laid over it in
     * onCreate; buildQuestions renders from this object.
     */
    private NursingForm nursingForm;
    /**
     * A single instance shared by every question view that buildQuestion inflates, giving each one
     * a 10dp top margin.
     */
    private ViewGroup.MarginLayoutParams params;
    /**
     * 10dp in pixels, used as the top and bottom padding of each answer text.
     */
    private int dp_10;

    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;

    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;

    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;

    @BindView(R.id.form_info_hospitalization_num)
    FormInfoItem formInfoHospitalizationNum;

    @BindView(R.id.tv_nursing_desc)
    TextView tvNursingDesc;

    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;

    @BindView(R.id.form_info_from)
    FormInfoItem formInfoFrom;

    @BindView(R.id.form_info_to)
    FormInfoItem formInfoTo;

    @BindView(R.id.form_info_service_time)
    FormInfoItem formInfoServiceTime;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.tv_sign)
    TextView tvSignature;

    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;

    @BindView(R.id.form_info_service_time_hours)
    FormInfoItem formInfoServiceTimeHours;

    /**
     * Read-only launch: no signature flag is set and no result is requested, so the signing bar
     * stays as the layout declares it.
     */
    public static void show(Context context, OrderDetail orderDetail, NursingPlan nursingPlan) {
        Intent intent = new Intent(context, NursingPlanReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        context.startActivity(intent);
    }

    /**
     * The request code is App.getRoleId(), so the caller's onActivityResult receives the role id
     * as the request code and RESULT_OK once the plan is confirmed.
     */
    public static void signature(Activity context, OrderDetail orderDetail, NursingPlan nursingPlan) {
        Intent intent = new Intent(context, NursingPlanReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("nursingPlan", nursingPlan);
        intent.putExtra("signature", true);
        context.startActivityForResult(intent, App.getRoleId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        Drawable drawable = getResources().getDrawable(R.drawable.selecot_cb_oval_ture);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(mContext, 10);

        Intent intent = getIntent();
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
        NursingPlan nursingPlan = (NursingPlan) intent.getSerializableExtra("nursingPlan");
        Gson gson = new Gson();
        // Serializing the global tables and parsing them back builds a fresh NursingForm, so the
        // section setters below change only this copy and never the global params.
        nursingForm = gson.fromJson(gson.toJson(App.getGlobalParams().getCare_plan_tables()), NursingForm.class);
        boolean signature = intent.getBooleanExtra("signature", false);
        // In signing mode the sign bar is shown, its button is wired and the title is replaced.
        if (signature) {
            rlSign.setVisibility(View.VISIBLE);
            tvSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Role 1 does not draw a signature: it posts event 20012 and closes. Every
                    // other role opens SignatureActivity with its own role id.
                    if (App.getRoleId() == 1) {
                        mEventBus.post(new EventBusData(20012));
                        finish();
                    } else {
                        SignatureActivity.show(
                                getSelfActivity()
                                , new int[]{App.getRoleId()});
                    }
                }
            });
            setTitleStr("护理计划预览");
        }
        // Without a plan the form stays the global template and the date, time, hospital and
        // remark fields are left unset. Each plan section replaces the template's section only
        // when that section is non-null.
        if (nursingPlan != null) {
            NursingForm.BasicNursing basic_care_info = nursingPlan.getBasic_care_info();
            if (basic_care_info != null)
                nursingForm.setBasic_care_info(basic_care_info);
            NursingForm.ProNursing pro_care_info = nursingPlan.getPro_care_info();
            if (pro_care_info != null)
                nursingForm.setPro_care_info(pro_care_info);
            NursingForm.MedicalNursing pro_medical_care_info = nursingPlan.getPro_medical_care_info();
            if (pro_medical_care_info != null)
                nursingForm.setPro_medical_care_info(pro_medical_care_info);
            formInfoFrom.setContent(nursingPlan.getStart_serve_date());
            formInfoTo.setContent(nursingPlan.getEnd_serve_date());
            // The hour count gets a unit suffix, for example 8 becomes "8小时".
            formInfoServiceTimeHours.setContent(nursingPlan.getHour() + "小时");

            // Start and end are joined with a spaced dash, for example "08:00 - 16:00". The raw
            // start, end and hour values are also kept on the view as an Object[] tag.
            formInfoServiceTime.setContent(nursingPlan.getStart_serve_time() + " - " + nursingPlan.getEnd_serve_time());
            formInfoServiceTime.setTag(new Object[]{nursingPlan.getStart_serve_time(), nursingPlan.getEnd_serve_time(), nursingPlan.getHour()});
            formInfoHospitalizationNum.setContent(nursingPlan.getStay_hospital_id());
            tvNursingDesc.setText(nursingPlan.getDiagnose_remark());
        }

        // Unlike nursingPlan, the order is read here without a null check.
        BaseOrderDetail.OrderCreater receiverUser = orderDetail.getReceiver_user();
        formInfoInsurantName.setContent(receiverUser.getServed_name());
        // Only codes 1 and 2 set a label; any other value leaves the sex field empty.
        if (receiverUser.getServed_sex() == 1) {
            formInfoInsurantSex.setContent("男");
        } else if (receiverUser.getServed_sex() == 2) {
            formInfoInsurantSex.setContent("女");
        }
        formInfoInsurantAge.setContent("" + receiverUser.getServed_age());

        // Runs last so that the sections reflect the plan overrides applied above.
        buildQuestions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK with request code 10021 and a non-empty signature list. Only the
        // first signature's path is sent.
        if (resultCode == RESULT_OK && requestCode == 10021) {
            if (data != null) {
                ArrayList<SignatureActivity.Signature> signs = (ArrayList<SignatureActivity.Signature>) data.getSerializableExtra("signatures");
                if (signs != null && signs.size() > 0) {
                    HashMap map = new HashMap();
                    map.put("order_id", orderDetail.getId());
                    String signaturePath = signs.get(0).getSignature();
                    int id = App.getUser_2().getUserInfo().getId();
                    // Role 7 sends the quality user fields; every other role sends the server user
                    // fields. The signature path goes in the matching image field.
                    if (App.getRoleId() == 7) {
                        map.put("quality_user_id", id);
                        map.put("quality_sign_img_url", signaturePath);
                    } else {
                        map.put("server_user_id", id);
                        map.put("health_user_sign_img_url", signaturePath);
                    }
                    // On success it shows a toast, passes RESULT_OK back to whoever used
                    // signature() and closes. The failure path is left to BaseObserverImpl.
                    requestManager.request(requestManager.mChxRetrofitService.confirmNursingPlan(RequestManager.getJsonRequestBody(map))
                            , new BaseObserverImpl<Object>() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "护理计划签名确认成功", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Index 0 is basic care, index 1 is special care with four questions, and index 2 is medical
     * care. Each index gets a fresh root, inflated against llContainer but not yet attached to it.
     */
    private void buildQuestions() {
        //题目
        for (int i = 0; i < 3; i++) {
            ViewGroup llQuestionListRoot = (ViewGroup) inflater.inflate(R.layout.item_nursing_plan_root, llContainer, false);
            TextView tvNursingType = llQuestionListRoot.findViewById(R.id.tv_nursing_type);
            switch (i) {
                case 0: {
                    NursingForm.BasicNursing basic_care_info = nursingForm.getBasic_care_info();
                    if (basic_care_info != null) {
                        tvNursingType.setText("基础生活照料");
                        this.buildQuestion(basic_care_info.getBasic(), llQuestionListRoot);
                        this.buildQuestion(basic_care_info.getRequire(), llQuestionListRoot);
                    }
                }
                break;
                case 1: {
                    NursingForm.ProNursing pro_care_info = nursingForm.getPro_care_info();
                    if (pro_care_info != null) {
                        tvNursingType.setText("专项护理服务项目");
                        this.buildQuestion(pro_care_info.getEat_care(), llQuestionListRoot);
                        this.buildQuestion(pro_care_info.getBody_obstruct_care(), llQuestionListRoot);
                        this.buildQuestion(pro_care_info.getZaolou_care(), llQuestionListRoot);
                        this.buildQuestion(pro_care_info.getKnow_obstruct_care(), llQuestionListRoot);
                    }
                }
                break;
                case 2: {
                    // Like the other two cases, a missing pro_medical_care_info skips the section.
                    NursingForm.MedicalNursing pro_medical_care_info = nursingForm.getPro_medical_care_info();
                    FormQuestion question = pro_medical_care_info != null ? pro_medical_care_info.getMedical_care() : null;
                    if (question != null) {
                        tvNursingType.setText("专项护理服务项目");
                        this.buildQuestion(question, llQuestionListRoot);
                    }
                }
                break;
            }
            // A root is attached only when it holds more than one child. buildQuestion adds one
            // view per answered question, so a section whose questions were all skipped gets no
            // added views and is hidden.
            if (llQuestionListRoot.getChildCount() > 1) {
                llContainer.addView(llQuestionListRoot);
            } else {
                llQuestionListRoot.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Questions with an empty answer are dropped here and nothing is added to the root. Otherwise
     * the question is rendered as a title, a remark title, a read-only remark and a line of chosen
     * answers.
     */
    private void buildQuestion(FormQuestion formQuestion, ViewGroup llQuestionListRoot) {
        if (TextUtils.isEmpty(formQuestion.getAnswer())) return;
        // Inflated without a parent, so the layout params in the XML root are not applied. That is
        // why the shared params are set explicitly.
        View view = inflater.inflate(R.layout.item_nursing_plan, null);
        view.setLayoutParams(params);
        LinearLayout llQuestions = view.findViewById(R.id.ll_questions);
        TextView tvNursingPrgram = view.findViewById(R.id.tv_nursing_prgram);
        TextView tvNursingDesc = view.findViewById(R.id.tv_nursing_desc);
        EditText etQuestionDesc = view.findViewById(R.id.et_nursing_question_desc);
        View llContent = view.findViewById(R.id.ll_content);
        View cbExpandFold = view.findViewById(R.id.cb_expand_fold);
        // INVISIBLE rather than GONE, so the toggle still takes up its space while it cannot be
        // used.
        cbExpandFold.setVisibility(View.INVISIBLE);
        // These three calls together make the remark box display-only: disabled, no key input and
        // no focus.
        etQuestionDesc.setEnabled(false);
        etQuestionDesc.setKeyListener(null);
        etQuestionDesc.setFocusable(false);
        tvNursingPrgram.setText(formQuestion.getTitle());
        tvNursingDesc.setText(formQuestion.getRemark_title());
        if (!TextUtils.isEmpty(formQuestion.getRemark())) {
            // An empty remark is shown as "无" instead of a blank box.
            etQuestionDesc.setText(formQuestion.getRemark());
        } else {
            etQuestionDesc.setText("无");
        }

        String answer = formQuestion.getAnswer();
        if (TextUtils.isEmpty(answer)) {
            view.findViewById(R.id.ll_questions_root).setVisibility(View.GONE);
        } else {
            TextView tvAnswer = new TextView(mContext);
            tvAnswer.setPadding(0, dp_10, 0, dp_10);
            tvAnswer.setTextSize(14);
            tvAnswer.setTextColor(getResources().getColor(R.color.gray_text));
            StringBuilder answerDesc = new StringBuilder();
            // Goes through every choice in order and collects the desc of each chosen one, each
            // followed by a full-width comma.
            for (FormQuestion.FormAnswer choice : formQuestion.getChoices()) {
                // A choice is chosen when its title is one of the answer's comma-joined titles.
                if (FormQuestionUtils.isChosen(answer, choice.getTitle())) {
                    answerDesc.append(choice.getDesc()).append("，");
                }
            }
            // drop the trailing separator
            tvAnswer.setText(answerDesc.length() > 0 ? answerDesc.toString().substring(0, answerDesc.length() - 1) : "");
            llQuestions.addView(tvAnswer);
        }
        llQuestionListRoot.addView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_plan_read_only;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "护理计划";
    }

}
