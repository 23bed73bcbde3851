/*
 * Shows a quality-control order's details: the attendant, the quality controller, the care-plan
 * adjuster and their phone numbers, plus links to the clock-in record and the first nursing plan.
 * When launched with clockIn set, it shows a clock-in button that opens
 * QualityControllerClockInActivity for a result, and it hides the clock-in record section. A
 * RESULT_OK reply from that screen hides the button again.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class QualityControllerDetailActivity extends ChxBaseInfoActivity {

    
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
    
    @BindView(R.id.form_info_adjust_nursing_plan_worker)
    FormInfoItem formInfoAdjustNursingPlanWorker;
    
    @BindView(R.id.form_info_adjust_nursing_plan_worke_phone)
    FormInfoItem formInfoAdjustNursingPlanWorkePhone;
    
    @BindView(R.id.form_info_adjust_nursing_plan)
    FormInfoItem formInfoAdjustNursingPlan;

    @BindView(R.id.ll_attendant_info)
    LinearLayout llAttendantInfo;

    @BindView(R.id.ll_clock_in_record)
    LinearLayout llClockInRecord;

    @BindView(R.id.tv_clock_in)
    TextView tvClockIn;

    

    /**
     * clockIn decides whether a clock-in can be started from this screen. It defaults to false
     * when the extra is missing.
     */
    public static void show(Context context, OrderDetail orderDetail,boolean clockIn){
        Intent intent = new Intent(context, QualityControllerDetailActivity.class);
        intent.putExtra("clockIn",clockIn);
        intent.putExtra("orderDetail",orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        boolean clockIn = getIntent().getBooleanExtra("clockIn",false);
        formInfoAddress.setType(4);
        // With clockIn set, the button takes the place of the record section. Request code 10030
        // links the clock-in screen's reply back to onActivityResult.
        if(clockIn){
            tvClockIn.setVisibility(View.VISIBLE);
            tvClockIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    QualityControllerClockInActivity.show(getSelfActivity(), mOrderDetail,10030);
                }
            });
            llClockInRecord.setVisibility(View.GONE);
        }
        // The three Role objects are read without null checks, so the order must include a server
        // user, a quality user and a care-plan user.
        Role serverUser = mOrderDetail.getServer_user();
        formInfoAttendantName.setContent(serverUser.getUsername());
        formInfoAttendantPhone.setContent(serverUser.getPhone());

        Role qualityController = mOrderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(qualityController.getUsername());
        formInfoQualityControllerPhone.setContent(qualityController.getPhone());

        Role adjustNursingPlanWorker = mOrderDetail.getCare_plan_user();
        formInfoAdjustNursingPlanWorker.setContent(adjustNursingPlanWorker.getUsername());
        formInfoAdjustNursingPlanWorkePhone.setContent(adjustNursingPlanWorker.getPhone());


        // The record screen is opened with this order's id, the current role id and the logged-in
        // user's id.
        formInfoClockInInfo.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打卡记录
                ClockInRecordActivity.show(mContext,mOrderDetail.getId(), App.getRoleId(), App.getUser_2().getUserInfo().getId());
            }
        });
        // Only the first care plan is opened, and it is cast to NursingPlan. With an empty list
        // the row is hidden, because there is nothing to open.
        if(mOrderDetail.getCare_plan().size() > 0){
            formInfoAdjustNursingPlan.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NursingPlanReadOnlyActivity.show(mContext,mOrderDetail,(NursingPlan) mOrderDetail.getCare_plan().get(0));
                }
            });
        } else {
            formInfoAdjustNursingPlan.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10030://质控员打卡
                    // Once the clock-in screen reports a submitted report, the button is hidden so
                    // a clock-in cannot be started again. The record section stays hidden.
                    tvClockIn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_quality_controller_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity(){
        return this;
    }

    @Override
    public String getTitleStr(){
        return "订单详情";
    }

    @Override
    public int showInfoType(){
        return 0;
    }
}
