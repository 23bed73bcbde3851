/*
 * Lets a reviewer complete the re-assessment of an order: fill in the second review table, choose
 * pass or fail, pick a care level when passing, write a remark, collect signatures and submit. In
 * edit mode, onCreate builds a fresh table from the global template and seeds it with the first
 * review's base info, with the remark cleared. In read-only mode it shows the stored table
 * instead. The table is edited in ReevaluationFormActivity and comes back through
 * onActivityResult, which records it in the item's tag. commit() validates, opens
 * SignatureActivity for roles 0 and 5 when no signature is held, and then runs again after signing
 * to post.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.SignatureActivity.Signature;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ReevaluationImproveActivity extends ChxBaseInfoActivity {
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;
    @BindView(R.id.form_info_reevaluation_form)
    FormInfoItem formInfoReevaluationForm;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.form_info_level)
    FormInfoItem formInfoLevel;
    @BindView(R.id.et_reevaluation_desc)
    EditText etReevaluationDesc;
    @BindView(R.id.form_info_is_pass)
    FormInfoItem formInfoIsPass;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;

    /**
     * Passes only the order, never readOnly, so the screen opens in edit mode.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationImproveActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Table sent as second_review_table; it is replaced by the edited copy returned from the form
     * screen.
     */
    ReevaluationForm mReevaluationForm;

    /**
     * Signatures for roles 0 and 5; both stay null until the signature screen returns.
     */
    String insurantAgentSignImage;
    String reviewerSignImage;

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();

        // Read-only mode requires the review info to already hold a second review table.
        boolean readOnly = getIntent().getBooleanExtra("readOnly", false);
        PrimaryAssessmentInfo reviewInfo = mOrderDetail.getReview_info();
        if(readOnly){
            rg.setVisibility(View.GONE);
            formInfoIsPass.setVisibility(View.VISIBLE);
            mReevaluationForm = reviewInfo.getSecond_review_table();
        }else {
            rg.setVisibility(View.VISIBLE);
            formInfoIsPass.setVisibility(View.GONE);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The care level picker is visible only while the pass button is checked.
                    llCareLevel.setVisibility(checkedId == R.id.rb_pass ? View.VISIBLE : View.GONE);
                }
            });

            formInfoLevel.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> data = new ArrayList<>();
                    List<LongTermCareTypes.CareLevel> careLevelList = App.getGlobalParams().getChanghuxian_types().getCare_level();
                    for (LongTermCareTypes.CareLevel careLevel : careLevelList) {
                        data.add(careLevel.getName());
                    }

                    PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(data, new PopupWindowHelper.SingleSelect.CallBack() {
                        @Override
                        public void onSelect(int position) {
                            // The chosen position indexes the global list again, so that list must
                            // be the same one the names came from. The level id goes into the tag,
                            // which commit() checks and sends as care_level.
                            LongTermCareTypes.CareLevel careLevel = App.getGlobalParams().getChanghuxian_types().getCare_level().get(position);

                            formInfoLevel.setContent(careLevel.getName());
                            formInfoLevel.setTag(careLevel.getId());
                        }
                    });
                }
            });

            // The Gson round trip yields new objects, so edits to the table and base info do not
            // touch the global template or the first review.
            mReevaluationForm = gson.fromJson(
                    gson.toJson(App.getGlobalParams().getSecond_review_table())
                    , ReevaluationForm.class);
            InsurantInfo baseInfo = gson.fromJson(
                    gson.toJson(reviewInfo.getFirst_review_table().getBase_info())
                    , InsurantInfo.class);
            // Cleared so the re-assessment starts with an empty illness description rather than
            // the first review's.
            baseInfo.setRemark("");
            mReevaluationForm.setBase_info(baseInfo);
        }
        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1);
            }
        });

        formInfoReevaluationForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReevaluationFormActivity.class);
                intent.putExtra("assessmentForm", mReevaluationForm);
                // The form screen returns the edited table under the same extra key with request
                // code 10019.
                startActivityForResult(intent, 10019);
            }
        });

        //默认选中第一个选项
        rg.getChildAt(0).performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10019) {
                if (data != null) {
                    // commit() checks the tag, not mReevaluationForm, so the form counts as filled
                    // only after one successful return from the form screen.
                    mReevaluationForm = (ReevaluationForm) data.getSerializableExtra("assessmentForm");
                    formInfoReevaluationForm.setContent("查看");
                    formInfoReevaluationForm.setTag(mReevaluationForm);
                }
            } else if (requestCode == 10021) {
                // Role 0 is the agent and role 5 the reviewer, matching the ids commit() requests;
                // other roles are ignored. commit() then runs again so the request goes out right
                // after signing.
                ArrayList<Signature> signatures = (ArrayList<Signature>) data.getSerializableExtra("signatures");
                for (Signature signatureBean : signatures) {
                    String signature = signatureBean.getSignature();
                    if (signatureBean.getRoleId() == 0) {
                        insurantAgentSignImage = signature;
                    } else if (signatureBean.getRoleId() == 5) {
                        reviewerSignImage = signature;
                    }

                    Log.e("signature", signature);
                }

                commit();
            }
        }
    }

    @OnClick({R.id.form_info_contact_phone, R.id.form_info_agent_phone, R.id.form_info_level, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Only tv_confirm triggers an action; any other clicked id does nothing.
        switch (view.getId()) {
            case R.id.tv_confirm:
                commit();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the form is filled, a status
     * is checked, a care level is picked when passing, and the remark is non-empty. Example: with
     * pass checked but no level picked, the care level prompt shows and nothing is sent.
     */
    private void commit() {
        Object tag = formInfoReevaluationForm.getTag();
        if (tag == null) {
            Toast.makeText(mContext, "请填写复评表", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rg.getCheckedRadioButtonId() == -1) {
            Toast.makeText(mContext, "请选择复核状态", Toast.LENGTH_SHORT).show();
            return;
        }

        if (rg.getCheckedRadioButtonId() == R.id.rb_pass && formInfoLevel.getTag() == null) {
            Toast.makeText(mContext, "请选择照护等级", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(etReevaluationDesc.getText())) {
            // The remark field's hint text serves as the error message.
            Toast.makeText(mContext, etReevaluationDesc.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The signature screen opens only when neither signature is held. Once it returns,
        // commit() runs with the returned fields set and reaches the request branch.
        if (TextUtils.isEmpty(insurantAgentSignImage) && TextUtils.isEmpty(reviewerSignImage)) {
            Intent intent = new Intent(mContext, SignatureActivity.class);
            //0：代理人，5：复评人
            intent.putExtra("roleIds", new int[]{0, 5});
            startActivityForResult(intent, 10021);
        } else {
            Map<String, Object> request = new HashMap<>();
            request.put("order_id", mOrderDetail.getId());
            request.put("second_review_user_id", App.getUser_2().getUserInfo().getId());
            request.put("second_review_table", mReevaluationForm);
            request.put("second_review_sign_img_url", reviewerSignImage);
            request.put("second_review_agent_sign_img_url", insurantAgentSignImage);
            // Status 4 is sent with every submission, whatever the pass choice.
            request.put("status", 4);

            //status: 1=不通过，2=通过
            int checkedRadioButtonId = rg.getCheckedRadioButtonId();
            boolean pass = checkedRadioButtonId == R.id.rb_pass;
            // Pass maps to 2 and fail to 1. care_level is added only for a pass, taken from the
            // tag set by the picker.
            request.put("second_review_status", pass ? 2 : 1);
            if (pass) {
                request.put("care_level", formInfoLevel.getTag());
            }

            String mRemark = etReevaluationDesc.getText().toString();
            if (!TextUtils.isEmpty(mRemark)) {
                request.put("second_review_remark", mRemark);
            }

            RequestBody requestBody = RequestManager.getJsonRequestBody(request);
            requestManager.request(requestManager.mChxRetrofitService.commitReevaluation(requestBody), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // On success the screen finishes without setting a result.
                    finish();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_reevaluation;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }
}
