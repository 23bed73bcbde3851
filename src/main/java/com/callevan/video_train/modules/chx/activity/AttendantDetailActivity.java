/*
 * Shows one order's details to an attendant: the attendant and quality controller contacts, a
 * clock-in row and one row per nursing plan, all read from mOrderDetail. onCreate first runs the
 * base setup, then fills the contact rows from the order's two roles. It then builds the plan rows
 * in list order. Each plan row shows which signatures are still missing, and its button opens that
 * plan read-only. Tapping the clock-in row opens the clock-in records for this order and the
 * current user.
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

import java.util.List;

public class AttendantDetailActivity extends ChxBaseInfoActivity {
  @BindView(R.id.ll_nursing_plans)
  LinearLayout llNursingPlans;
  @BindView(R.id.form_info_attendant_name)
  FormInfoItem formInfoAttendantName;
  @BindView(R.id.form_info_attendant_phone)
  FormInfoItem formInfoAttendantPhone;
  @BindView(R.id.form_info_quality_controller_name)
  FormInfoItem formInfoQualityControllerName;
  @BindView(R.id.form_info_quality_controller_phone)
  FormInfoItem formInfoQualityControllerPhone;
  @BindView(R.id.form_info_clock_in_info)
  FormInfoItem formInfoClockInInfo;

  @Override
  public String getTitleStr() {
    return "订单详情";
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_attendant_detail;
  }

  @Override
  public AppCompatActivity getSelfActivity() {
    return this;
  }

  @Override
  public int showInfoType() {
    return 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs first because the code below reads mOrderDetail and bound rows such as formInfoAddress
    // that belong to the base class.
    super.onCreate(savedInstanceState);
    formInfoAddress.setType(4);
    // Neither role is checked for null, so the order must carry both a server user and a quality
    // user or onCreate throws.
    Role server_user = mOrderDetail.getServer_user();
    formInfoAttendantName.setContent(server_user.getUsername());
    formInfoAttendantPhone.setContent(server_user.getPhone());

    Role quality_user = mOrderDetail.getQuality_user();
    formInfoQualityControllerName.setContent(quality_user.getUsername());
    formInfoQualityControllerPhone.setContent(quality_user.getPhone());

    formInfoClockInInfo.setOnPressListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the order id together with the app's current role id and current user id.
        ClockInRecordActivity.show(mContext, mOrderDetail.getId(),
            App.getRoleId(),
            App.getUser_2().getUserInfo().getId());
      }
    });

    // An empty plan list adds no rows; a null list would throw in the loop.
    List<NursingPlan> care_plan = mOrderDetail.getCare_plan();
    for (NursingPlan nursingPlan : care_plan) {
      buildNursingPlanView(nursingPlan);
    }
  }

  private void buildNursingPlanView(NursingPlan nursingPlan) {
    // Inflated against llNursingPlans to get its layout params but not attached yet; the addView
    // at the end attaches the row once it is filled.
    View view = inflater.inflate(R.layout.item_nursing_plan_with_progress, llNursingPlans, false);
    FormInfoItem formInfoProgress = (FormInfoItem) view.findViewById(R.id.form_info_progress);
    StringBuilder stringBuilder = new StringBuilder();
    // Lists the unsigned parties. With neither signature the text is 护理员未确认 then a space then
    // 质量控制员未确认. With only the quality signature missing, the text starts with that space.
    if (TextUtils.isEmpty(nursingPlan.getHealth_user_sign_img_url())) {
      stringBuilder.append("护理员未确认");
    }
    if (TextUtils.isEmpty(nursingPlan.getQuality_sign_img_url())) {
      stringBuilder.append(" 质量控制员未确认");
    }
    // When both signature URLs are present the builder stays empty and the progress row keeps the
    // visibility and content it was inflated with.
    if (!TextUtils.isEmpty(stringBuilder)) {
      formInfoProgress.setVisibility(View.VISIBLE);
      formInfoProgress.setContent(stringBuilder.toString());
    }

    FormInfoItem adjustNursingPlan = (FormInfoItem) view.findViewById(R.id.form_info_adjust_nursing_plan);
    adjustNursingPlan.setContent("查看");
    adjustNursingPlan.setOnPressListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the read-only plan screen with the whole order and the plan this row was built
        // for.
        NursingPlanReadOnlyActivity.show(mContext, mOrderDetail, nursingPlan);
      }
    });
    llNursingPlans.addView(view);
  }
}
