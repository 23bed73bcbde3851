/*
 * Shows an order's attendant, quality controller and care-plan adjuster contacts plus one row per
 * nursing plan, and lets the user open a plan read-only or sign the pending one. onCreate reads
 * the inherited mOrderDetail and the bound view fields right after super.onCreate, so both must be
 * ready by then. Building the plan rows also records in confirmNursingPlan the plan that still
 * lacks a signature, and the confirm button hands that plan to the signature screen. A RESULT_OK
 * result whose request code equals the current role id closes this activity.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingPlanConfirmActivity extends ChxBaseInfoActivity {
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.form_info_adjust_nursing_plan_worker)
    FormInfoItem formInfoAdjustNursingPlanWorker;
    @BindView(R.id.form_info_adjust_nursing_plan_worke_phone)
    FormInfoItem formInfoAdjustNursingPlanWorkePhone;
    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;
    @BindView(R.id.ll_nursing_plans)
    LinearLayout llNursingPlans;
    /**
     * Assigned only inside buildNursingPlanView. When several plans are unsigned, the last one in
     * care_plan order wins. It stays null if no plan qualifies, and is then passed on as null.
     */
    private NursingPlan confirmNursingPlan;//最后一个尚缺签名确认的护理计划

    /**
     * The order travels as the "orderDetail" extra. putExtra accepts it, so OrderDetail has to be
     * Serializable or Parcelable.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, NursingPlanConfirmActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only role id 7 sees the attendant block. For every other role it is set to GONE, so it
        // takes no space in the layout.
        if (App.getRoleId() == 7) {
            Role server_user = mOrderDetail.getServer_user();
            formInfoAttendantName.setContent(server_user.getUsername());
            formInfoAttendantPhone.setContent(server_user.getPhone());
        } else {
            llAttendantInfo.setVisibility(View.GONE);
        }
        Role quality_user = mOrderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(quality_user.getUsername());
        formInfoQualityControllerPhone.setContent(quality_user.getPhone());
        Role care_plan_user = mOrderDetail.getCare_plan_user();
        formInfoAdjustNursingPlanWorker.setContent(care_plan_user.getUsername());
        formInfoAdjustNursingPlanWorkePhone.setContent(care_plan_user.getPhone());
        // Rows are appended in care_plan order, and that order also decides which plan ends up in
        // confirmNursingPlan.
        for (NursingPlan nursingPlan : mOrderDetail.getCare_plan()) {
            llNursingPlans.addView(buildNursingPlanView(nursingPlan));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Uses whatever plan was recorded while onCreate built the rows. This can be null when no
        // saved, care-center-signed plan is missing a signature.
        NursingPlanReadOnlyActivity.signature(getSelfActivity(), mOrderDetail, confirmNursingPlan);
    }

    private View buildNursingPlanView(NursingPlan nursingPlan) {
        // Passing attachToRoot false uses llNursingPlans only for layout params. The caller adds
        // the returned row itself.
        View nursingPlanView = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);
        FormInfoItem formInfoProgress = nursingPlanView.findViewById(R.id.form_info_progress);
        // Progress is only checked for saved plans (id not 0) that already carry the care center
        // signature. For example, a plan with the health user signature but no quality signature
        // ends with sb holding only the quality text, with its leading space, and becomes
        // confirmNursingPlan.
        if (!TextUtils.isEmpty(nursingPlan.getCare_center_sign_img_url()) && nursingPlan.getId() != 0) {
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
                sb.append("护理员未确认");
                confirmNursingPlan = nursingPlan;
            }
            if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
                sb.append(" 质量控制员未确认");
                confirmNursingPlan = nursingPlan;
            }
            // sb stays empty when both signatures exist, so the progress item is only switched to
            // VISIBLE for plans that still lack one.
            if (!TextUtils.isEmpty(sb)) {
                formInfoProgress.setVisibility(View.VISIBLE);
                formInfoProgress.setContent(sb.toString());
            }
        }
        FormInfoItem formInfoAdjustNursingPlan = nursingPlanView.findViewById(R.id.form_info_adjust_nursing_plan);
        // The plan is stored as the item's tag, and the listener reads it back from the pressed
        // item.
        formInfoAdjustNursingPlan.setTag(nursingPlan);
        formInfoAdjustNursingPlan.setTitle("护理计划");
        formInfoAdjustNursingPlan.setContent("查看");
        formInfoAdjustNursingPlan.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem item, TextView tvContent, EditText etContent) {
                NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, (NursingPlan) item.getTag());
            }
        });
        return nursingPlanView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result whose request code equals the current role id closes this
        // screen. Any other result leaves it open.
        if (Activity.RESULT_OK == resultCode && requestCode == App.getRoleId()) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_nursing_plan;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }
}
