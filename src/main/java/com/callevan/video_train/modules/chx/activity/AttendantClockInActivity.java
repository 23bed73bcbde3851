/*
 * Shows an order's insured person, contact, address, care level, quality controller and attendant,
 * and runs the attendant's start and end service clock-in. onCreate fills the form from the
 * OrderDetail extra, then picks a clock-in flow from the status of the inherited mOrderDetail.
 * Starting takes a photo, gets a location and posts startService, after which the button opens the
 * nursing record form. Ending gets a location and opens that form. The form uses request code
 * 10029, and onActivityResult closes this screen when it returns RESULT_OK.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ClockInActivity;
import com.callevan.video_train.modules.chx.bean.Attendant;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.NursingPlan;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.ClockInView;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.HashMap;
import java.util.List;

public class AttendantClockInActivity extends ClockInActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;
    @BindView(R.id.form_info_insurant_name)
    FormInfoItem formInfoInsurantName;
    @BindView(R.id.form_info_insurant_sex)
    FormInfoItem formInfoInsurantSex;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.ll_contact_info)
    LinearLayout llContactInfo;
    @BindView(R.id.form_info_contact)
    FormInfoItem formInfoContact;
    @BindView(R.id.form_info_contact_phone)
    FormInfoItem formInfoContactPhone;
    @BindView(R.id.ll_agent_info)
    LinearLayout llAgentInfo;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;
    @BindView(R.id.form_info_quality_controller_name)
    FormInfoItem formInfoQualityControllerName;
    @BindView(R.id.form_info_quality_controller_phone)
    FormInfoItem formInfoQualityControllerPhone;
    @BindView(R.id.form_info_attendant_name)
    FormInfoItem formInfoAttendantName;
    @BindView(R.id.form_info_attendant_phone)
    FormInfoItem formInfoAttendantPhone;
    @BindView(R.id.form_info_nursing_plan)
    FormInfoItem formInfoNursingPlan;

    // Ending the service goes through the nursing record form, which answers with 10029.
    private void finishService() {
        AttendantNursingRecordActivity.show(getSelfActivity(), mOrderDetail, 10029);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The info fields below come from this copy read from the Intent, while the status checks
        // and requests use the inherited mOrderDetail.
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

        PrimaryAssessmentInfo assessmentInfo = orderDetail.getReview_info();

        BaseOrderDetail.OrderCreater orderCreater = orderDetail.getReceiver_user();
        formInfoInsurantName.setContent(orderCreater.getServed_name());
        // Only code 1 shows male; every other value shows female.
        formInfoInsurantSex.setContent(orderCreater.getServed_sex() == 1 ? "男" : "女");
        // Appending an empty string turns the int age into text.
        formInfoInsurantAge.setContent(orderCreater.getServed_age() + "");
        formInfoInsurantLocation.setContent(orderCreater.getServedLocation());
        // Prefers the receiver's own insurance type name. If that is null or empty it falls back
        // to the first review table's base-info type text, and with no first review table the
        // field is left unchanged.
        if (!TextUtils.isEmpty(orderCreater.getInsurant_type_name())) {
            formInfoInsuranceType.setContent(orderCreater.getInsurant_type_name());
        } else if (assessmentInfo.getFirst_review_table() != null) {
            formInfoInsuranceType.setContent(assessmentInfo.getFirst_review_table().getBase_info().getType().getText());
        }

        formInfoContact.setContent(orderCreater.getReceiver_name());
        formInfoContactPhone.setContent(orderCreater.getReceiver_phone());

        formInfoAgentName.setContent(assessmentInfo.getAgent_name());
        formInfoAgentPhone.setContent(assessmentInfo.getAgent_phone());

        formInfoAddress.setType(4);
        // Province, city, county, street and detail address are joined with no separators.
        formInfoAddress.setContent(orderCreater.getReceiver_provname() + orderCreater.getReceiver_cityname() +
                orderCreater.getReceiver_countyname() + orderCreater.getReceiver_streetname() + orderCreater.getReceiver_addr());

        // The care level is found by a linear search of the global care-level list for a matching
        // id. The field is made visible only on a match, so a null level or an unknown id leaves
        // the visibility the layout gave it.
        Integer nursingLevel = assessmentInfo.getCare_level();
        if (nursingLevel != null) {
            List<LongTermCareTypes.CareLevel> careLevels = App.getGlobalParams().getChanghuxian_types().getCare_level();
            for (LongTermCareTypes.CareLevel careLevel : careLevels) {
                if (nursingLevel.intValue() == careLevel.getId()) {
                    formInfoNursingLevel.setVisibility(View.VISIBLE);
                    formInfoNursingLevel.setContent(careLevel.getName());
                    break;
                }
            }
        }

        Role qualityUser = orderDetail.getQuality_user();
        formInfoQualityControllerName.setContent(qualityUser.getUsername());
        formInfoQualityControllerPhone.setContent(qualityUser.getPhone());

        Attendant serverUser = orderDetail.getServer_user();
        formInfoAttendantName.setContent(serverUser.getUsername());
        formInfoAttendantPhone.setContent(serverUser.getPhone());

        formInfoNursingPlan.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order's first care plan read-only; the list is read at index 0 and
                // cast to NursingPlan.
                NursingPlanReadOnlyActivity.show(mContext, mOrderDetail,
                        (NursingPlan) orderDetail.getCare_plan().get(0));
            }
        });

        // Status 603 or 1 offers start service and 604 offers end service. Any other status sets
        // no listener here before start() runs.
        if (mOrderDetail.getOrder_status() == 603 || mOrderDetail.getOrder_status() == 1) {
            clockInView.setContent("开始服务");
            clockInView.setTips("开始服务时请先打卡定位\n并且上传图片哦~");
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The steps run in this order: the photo is taken and uploaded first, its URL
                    // is then paired with a fresh location fix, and only then is startService
                    // sent.
                    takeClockInPhoto(new OnClockInPhotoUploadFinishListener() {
                        @Override
                        public void onFinish(String photoUrl) {
                            clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                                @Override
                                public void onChanged(AMapLocation aMapLocation) {
                                    // The JSON body carries the order id, the fix's longitude,
                                    // latitude and address text, and the uploaded photo URL.
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("order_id", mOrderDetail.getId());
                                    params.put("lon", aMapLocation.getLongitude());
                                    params.put("lat", aMapLocation.getLatitude());
                                    params.put("addr", aMapLocation.getAddress());
                                    params.put("img_url", photoUrl);
                                    requestManager.request(requestManager.mChxRetrofitService.startService(
                                            RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            super.onSuccess();
                                            // After a successful start, the same view is
                                            // relabelled and its listener replaced. The next press
                                            // then opens the nursing record form instead of
                                            // starting the service again.
                                            clockInView.setClockTime("结束服务");
                                            clockInView.setTips("结束服务后请填写\n服务记录表哦~");
                                            clockInView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    finishService();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        } else if (mOrderDetail.getOrder_status() == 604) {
            clockInView.setContent("结束服务");
            clockInView.setTips("结束服务后请填写\n服务记录表哦~");
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ending still waits for a location fix before opening the form, though the
                    // fix itself is not sent anywhere in this branch.
                    clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                        @Override
                        public void onChanged(AMapLocation aMapLocation) {
                            finishService();
                        }
                    });
                }
            });
        }
        // start() runs once, after the branch above, with whatever listener that branch set.
        clockInView.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10029 matches the request code both branches pass to
        // AttendantNursingRecordActivity.show. A cancelled or different result leaves this screen
        // open.
        if (requestCode == 10029 && resultCode == RESULT_OK) {
            Toast.makeText(mContext, "服务记录提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendant_clock_in;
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
    public boolean shouldFinishService() {
        return true;
    }
}
