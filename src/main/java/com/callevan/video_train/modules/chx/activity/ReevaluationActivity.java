/*
 * Shows a finished re-assessment record carried in an OrderDetail extra and, when opened through
 * signature(), lets the head nurse sign and confirm it. onCreate reads the second review table and
 * its base info from the order. It fills the insured person's fields and the total score. Unless
 * checkFormOnly is set, it also shows the pass status, the remark and the care level. It then
 * renders every question with its chosen answer into llQuestions. Confirmation runs as a loop:
 * confirm() first opens SignatureActivity for role 1, onActivityResult stores the returned
 * signature and calls confirm() again, and the second call posts it with the order id.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.SignatureActivity.Signature;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ReevaluationActivity extends ChxBaseActivityImpl {
    @BindView(R.id.insurant_name)
    FormInfoItem insurantName;
    @BindView(R.id.insurant_id_card_num)
    FormInfoItem insurantIdCardNum;
    @BindView(R.id.insurant_on_the_job_type)
    FormInfoItem insurantOnTheJobType;
    @BindView(R.id.tv_Illness_desc)
    TextView tvIllnessDesc;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.tv_if_pass)
    TextView tvIfPass;
    @BindView(R.id.tv_reevaluation_result)
    TextView tvReevaluationResult;
    @BindView(R.id.form_info_care_level)
    FormInfoItem formInfoCareLevel;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.ll_reevaluation_status)
    LinearLayout llReevaluationStatus;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Order read from the intent in onCreate; its id is the only order value sent with the
     * confirmation.
     */
    private OrderDetail orderDetail;
    /**
     * Head nurse signature returned by SignatureActivity. It stays null until that result arrives,
     * and confirm() uses its emptiness to choose between asking for a signature and sending the
     * request.
     */
    private String signature;

    /**
     * Sets neither checkFormOnly nor the signature flag, so the status section is shown but the
     * confirm button is never wired.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * With checkFormOnly true, the care level, confirm and status sections are hidden and the
     * title changes to the form title, so only the insured info, score and answers remain.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean checkFormOnly) {
        Intent intent = new Intent(context, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("checkFormOnly", checkFormOnly);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result with the signature flag, which wires the confirm button. The
     * caller receives RESULT_OK only after the confirmation request succeeds.
     */
    public static void signature(Activity activity, OrderDetail orderDetail, int requestCode) {
        Intent intent = new Intent(activity, ReevaluationActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("signature", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Colours resolved once in onCreate and reused for every generated question and answer view.
     */
    private int black;
    private int gray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray);

        Intent intent = getIntent();
        // The order extra is required, because every later step dereferences it, its review info,
        // its second review table and its base info in turn.
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
        boolean isCommit = intent.getBooleanExtra("signature", false);
        boolean checkFormOnly = intent.getBooleanExtra("checkFormOnly", false);
        PrimaryAssessmentInfo reviewInfo = orderDetail.getReview_info();
        ReevaluationForm form = reviewInfo.getSecond_review_table();
        InsurantInfo insurantInfo = form.getBase_info();

        // Name and identity each prefer the plain field and fall back to the insurant_ field. If
        // both are empty, the item is left untouched.
        if (!TextUtils.isEmpty(insurantInfo.getName())) {
            insurantName.setContent(insurantInfo.getName());
        } else if (!TextUtils.isEmpty(insurantInfo.getInsurant_name())) {
            insurantName.setContent(insurantInfo.getInsurant_name());
        }
        if (!TextUtils.isEmpty(insurantInfo.getIdentity())) {
            insurantIdCardNum.setContent(insurantInfo.getIdentity());
        } else if (!TextUtils.isEmpty(insurantInfo.getInsurant_identity())) {
            insurantIdCardNum.setContent(insurantInfo.getInsurant_identity());
        }

        tvIllnessDesc.setText(insurantInfo.getRemark());

        // The work type is stored as a choice title in the question's answer, and the matching
        // choice's desc is shown. The loop has no break, so if two choices share a title the later
        // one wins.
        FormQuestion type = insurantInfo.getType();
        List<FormQuestion.FormAnswer> fromAnswers = type.getChoices();
        for (FormQuestion.FormAnswer childAnswer : fromAnswers) {
            if (childAnswer.getTitle().equals(type.getAnswer())) {
                insurantOnTheJobType.setContent(childAnswer.getDesc());
            }
        }

        // Concatenating an empty string turns the score into text for setText.
        tvScore.setText(form.getTotal_score() + "");
        if (checkFormOnly) {
            llCareLevel.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);
            llReevaluationStatus.setVisibility(View.GONE);
            setTitleStr("患者复评表");
        } else {
            llReevaluationStatus.setVisibility(View.VISIBLE);
            tvReevaluationResult.setText(reviewInfo.getSecond_review_remark());
            // The status is nullable; null sets no pass text and leaves the care level section
            // untouched. 1 shows a red fail and hides the care level. 2 shows a green pass and the
            // care level.
            Integer status = reviewInfo.getSecond_review_status();
            if (status != null) {
                if (status == 1) {//不通过
                    tvIfPass.setText("不通过");
                    tvIfPass.setTextColor(Color.RED);
                    llCareLevel.setVisibility(View.GONE);
                } else if (status == 2) {
                    tvIfPass.setText("通过");
                    tvIfPass.setTextColor(getResources().getColor(R.color.green_theme));
                    llCareLevel.setVisibility(View.VISIBLE);
                    Integer careLevelId = reviewInfo.getCare_level();

                    if (careLevelId != null) {
                        // The care level id is turned into a name by scanning the global care
                        // level list. The first matching id wins, and an unknown id leaves the
                        // item empty.
                        List<LongTermCareTypes.CareLevel> careLevelList = App.getGlobalParams().getChanghuxian_types().getCare_level();
                        for (LongTermCareTypes.CareLevel careLevel : careLevelList) {
                            if (careLevelId == careLevel.getId()) {
                                formInfoCareLevel.setContent(careLevel.getName());
                                break;
                            }
                        }
                    }
                }
            }

            // The confirm button is shown and wired only when the screen was opened through
            // signature().
            if(isCommit){
                llConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm();
                    }
                });
            }
        }
        // Runs in both modes, after the header fields. Views are appended to llQuestions and never
        // removed, so one call per instance keeps the list free of duplicates.
        buildPreviewQuestions(form.getChildren());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Handles the signature result. Only entries with role id 1 are used; each one stores
            // its signature and re-runs confirm(), which now takes the sending branch.
            if (requestCode == 10021) {//护士长签名
                ArrayList<Signature> signatures = (ArrayList<Signature>) data.getSerializableExtra("signatures");
                for (Signature signatureBean : signatures) {
                    int roleId = signatureBean.getRoleId();
                    String signature = signatureBean.getSignature();
                    if (roleId == 1) {//护士长
                        this.signature = signature;
                        confirm();
                    }
                }
            }
        }
    }

    /**
     * Called twice in the normal flow. Example: on the first tap signature is null, so the
     * signature screen opens for role 1. After it returns, signature is set and the request is
     * posted with order_id and care_center_sign_img_url.
     */
    private void confirm() {
        if (TextUtils.isEmpty(signature)) {
            SignatureActivity.show(getSelfActivity(), new int[]{1});
        } else {
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("order_id", orderDetail.getId());
            requestMap.put("care_center_sign_img_url", signature);
            RequestBody requestBody = RequestManager.getJsonRequestBody(requestMap);

            requestManager.request(requestManager.mRetrofitService.nursingStationConfirm(requestBody), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // RESULT_OK is set before finish so the caller of signature() learns of the
                    // success. Nothing here finishes the screen on failure and signature stays
                    // set, so another tap posts again without a new signature.
                    setResult(Activity.RESULT_OK);
                    finish();
                    Toast.makeText(mContext, "护士长签名确认成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * For each top-level question, adds a title TextView, then the chosen answer as desc（score）
     * when one is found, then a divider unless it is the last question. Example: three questions
     * give three titles, up to three answers and two dividers. A null list adds nothing.
     */
    private void buildPreviewQuestions(ArrayList<FormQuestion> questions) {
        if (questions != null) {
            int dp_10 = ScreenUtils.dp2px(mContext, 10);
            for (int i = 0; i < questions.size(); i++) {
                FormQuestion question = questions.get(i);

                LinearLayout.LayoutParams questionContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                questionContentLayoutParams.setMargins(0, dp_10, 0, 0);
                TextView tvQuestionContent = new TextView(mContext);
                tvQuestionContent.setLayoutParams(questionContentLayoutParams);
                tvQuestionContent.setTextSize(16);
                tvQuestionContent.setTextColor(black);
                tvQuestionContent.setText(question.getTitle());

                llQuestions.addView(tvQuestionContent);

                // The question's own answer string is searched through its whole subtree, so
                // nested child choices are matched against the parent's answer value.
                FormQuestion.FormAnswer selectAnswer = getSelectAnswer(question, question.getAnswer());
                if (selectAnswer != null) {
                    TextView tvAnswerTitle = new TextView(mContext);
                    LinearLayout.LayoutParams answerContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    answerContentLayoutParams.setMargins(0, dp_10, 0, dp_10);
                    tvAnswerTitle.setLayoutParams(answerContentLayoutParams);
                    tvAnswerTitle.setTextSize(14);
                    tvAnswerTitle.setTextColor(gray);
                    tvAnswerTitle.setText(selectAnswer.getDesc() + "（" + selectAnswer.getScore() + "）");
                    llQuestions.addView(tvAnswerTitle);
                }

                //只要不是最后一个问题，都添加一个分割线
                if (i != questions.size() - 1) {
                    llQuestions.addView(inflater.inflate(R.layout.divider, llQuestions, false));
                }
            }
        }

    }

    /**
     * Depth-first search. A question with children asks each child in order and returns the first
     * hit. A leaf compares each choice title with select. Returns null when nothing matches; a
     * null select never matches, because equals(null) is false.
     */
    private FormQuestion.FormAnswer getSelectAnswer(FormQuestion question, String select) {
        ArrayList<FormQuestion> childQuestions = question.getChildren();
        if (childQuestions != null && childQuestions.size() > 0) {
            for (FormQuestion childQuestion : childQuestions) {
                FormQuestion.FormAnswer answer = getSelectAnswer(childQuestion, select);
                if (answer != null) {
                    return answer;
                }
            }
        } else {
            List<FormQuestion.FormAnswer> fromAnswers = question.getChoices();
            for (FormQuestion.FormAnswer childAnswer : fromAnswers) {
                if (childAnswer.getTitle().equals(select)) {
                    return childAnswer;
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reevaluation;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "复评详情";
    }
}
