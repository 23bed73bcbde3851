/*
 * Runs a quality controller's visit for one order. The controller clocks in with a photo and
 * location, fills three forms, takes three photos, picks the next check time and then submits
 * everything as one report. onCreate fills the forms from an app-wide template and the order's
 * people, then wires the form rows, the time picker and the clock-in view. Form editors and the
 * camera come back through onActivityResult, which stores the edited forms and uploaded photo URLs
 * in fields. Confirm only previews the report; it is sent when an EventBusData tagged 20008 brings
 * the signatures, and success returns RESULT_OK to the caller.
 */
package com.callevan.video_train.modules.chx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.chx.CameraUtils;
import com.callevan.video_train.modules.chx.activity.base.ClockInActivity;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.QualityControllerForm;
import com.callevan.video_train.modules.chx.view.ClockInView;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityControllerClockInActivity extends ClockInActivity {

    @BindView(R.id.iv_with_insurant)
    ScaleImageView ivWithInsurant;
    @BindView(R.id.iv_with_attendant)
    ScaleImageView ivWithAttendant;
    @BindView(R.id.iv_attendant_with_insurant)
    ScaleImageView ivAttendantWithInsurant;
    @BindView(R.id.form_info_quality_form)
    FormInfoItem formInfoQualityForm;
    @BindView(R.id.form_info_Inspection_record_form)
    FormInfoItem formInfoInspectionRecordForm;
    @BindView(R.id.form_info_self_form)
    FormInfoItem formInfoSelfForm;
    @BindView(R.id.form_info_next)
    FormInfoItem formInfoNext;

    /**
     * Working copies of the three forms. Each one is replaced as a whole by the object its editor
     * returns in onActivityResult, and all three are sent as they are in the final report.
     */
    FormQuestion qualityForm;
    QualityControllerForm.InspectionRecordForm inspectionRecordForm;
    QualityControllerForm.CheckSelfForm checkSelfForm;
    /**
     * Uploaded image URLs for the three photos, null until their upload succeeds and then sent in
     * the report. tempPath holds the file path from the most recent camera launch and is shared by
     * all three photo buttons, so only the latest capture's path is available when a result
     * arrives.
     */
    String withInsurant,//与被保险人合照
                withAttendant,//与护理人员合照
                attendantWithInsurant,//护理人员辅助照
                tempPath;

    Gson gson = new Gson();

    /**
     * Opens this screen for a result. The caller gets RESULT_OK only after the report is
     * submitted; QualityControllerDetailActivity uses request code 10030 and hides its clock-in
     * button on that result.
     */
    public static void show(Activity activity,OrderDetail orderDetail,int requestCode){
        Intent intent = new Intent(activity, QualityControllerClockInActivity.class);
        intent.putExtra("orderDetail",orderDetail);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPath", tempPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempPath = savedInstanceState.getString("tempPath");
        }

        // Turning the app-wide template into JSON and back builds a new object graph, so filling
        // in the forms below never changes the shared template that later orders start from.
        QualityControllerForm form = gson.fromJson(gson.toJson(App.getGlobalParams().getQulity_tables()),QualityControllerForm.class);
        // The order starts with an empty form set. The three edited forms are put into it, right
        // before the preview in onViewClicked().
        mOrderDetail.setQulity_tables(new QualityControllerForm());
        // The insurant and agent fields below are all copied from the order's receiver_user. None
        // of these objects is null-checked, so the order and the template must carry them.
        BaseOrderDetail.OrderCreater user = mOrderDetail.getReceiver_user();

        qualityForm = form.getStandard_table();
        inspectionRecordForm = form.getPatrol_table();

        InsurantInfo insurantInfo = inspectionRecordForm.getBase_info();
        insurantInfo.setInsurant_name(user.getServed_name());
        insurantInfo.setInsurant_birth(user.getServed_birth());
        insurantInfo.setSex(user.getServed_sex());

        checkSelfForm = form.getSelf_check_table();

        QualityControllerForm.CheckSelfForm.CheckSelfInsurantInfo checkSelfInsurantInfo = checkSelfForm.getInsurant();
        checkSelfInsurantInfo.setName(user.getServed_name());
        checkSelfInsurantInfo.setServed_provname(user.getServed_provname());
        checkSelfInsurantInfo.setServed_cityname(user.getServed_cityname());
        checkSelfInsurantInfo.setServed_countyname(user.getServed_countyname());
        checkSelfInsurantInfo.setStreetname(user.getServed_streetname());
        checkSelfInsurantInfo.setMedical_card(user.getMedical_card());
        checkSelfInsurantInfo.setIdentity(mOrderDetail.getReview_info().getInsurant_identity());
        checkSelfInsurantInfo.setProvname(user.getServed_provname());
        checkSelfInsurantInfo.setCityname(user.getServed_cityname());
        checkSelfInsurantInfo.setCountyname(user.getServed_countyname());
        checkSelfInsurantInfo.setStreetname(user.getServed_streetname());
        checkSelfInsurantInfo.setAddr(user.getReceiver_addr());
        checkSelfInsurantInfo.setNow_addr(user.getReceiver_addr());

        AgentInfo agentInfo = checkSelfForm.getAgent();
        agentInfo.setName(user.getReceiver_name());
        agentInfo.setPhone(user.getReceiver_phone());
        agentInfo.setServed_provname(user.getServed_provname());
        agentInfo.setServed_cityname(user.getServed_cityname());
        agentInfo.setServed_countyname(user.getServed_countyname());
        agentInfo.setProvname(user.getReceiver_provname());
        agentInfo.setCityname(user.getReceiver_cityname());
        agentInfo.setCountyname(user.getReceiver_countyname());
        agentInfo.setStreetname(user.getReceiver_streetname());
        agentInfo.setAddr(user.getReceiver_addr());

        // The order's own server_user object is put into the self-check form, so setting its name
        // to the username also changes the Role held by mOrderDetail.
        checkSelfForm.setServer_user(mOrderDetail.getServer_user());
        checkSelfForm.getServer_user().setName(mOrderDetail.getServer_user().getUsername());

        // Each form row opens its editor with the current working copy and its own request code
        // (10023, 10024 or 10025). onActivityResult uses that code to choose which field to
        // replace.
        formInfoQualityForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityFormActivity.show(getSelfActivity(), qualityForm, 10023);
            }
        });

        formInfoInspectionRecordForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectionRecordFormActivity.show(getSelfActivity(), inspectionRecordForm, 10024);
            }
        });

        formInfoSelfForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckSelfFormActivity.show(getSelfActivity(), checkSelfForm, 10025);
            }
        });

        formInfoNext.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given a time one day after now. The text it returns is shown in
                // the row and later read back with getContent() as next_check_datetime, so if the
                // row is never touched, its existing content is what gets submitted.
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(false, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1), new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String selectTime, long selectTimeMills, int year, int month, int day, int hour, int minute) {
                        formInfoNext.setContent(selectTime);
                    }
                });
            }
        });

        // An attendance record with a non-empty address counts as already clocked in. The view is
        // then stopped and shows the stored time and address instead of accepting a new clock-in.
        ClockInInfo clockInInfo = mOrderDetail.getAttendance();
        if (clockInInfo != null && !TextUtils.isEmpty(clockInInfo.getAddr())) {
            clockInView.stop();
            // Shows only the text after the first space of create_datetime, so "A 09:30" becomes
            // "09:30". The value must contain a space, or indexing [1] fails.
            clockInView.setContent("已打卡", clockInInfo.getCreate_datetime().split(" ")[1], null);
            clockInView.setAddress(clockInInfo.getAddr());
        } else {
            // Clock-in runs in three asynchronous steps: the photo is taken and uploaded, then one
            // location fix arrives, then the request is built from the upload URL and that fix.
            clockInView.start();
            clockInView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeClockInPhoto(new OnClockInPhotoUploadFinishListener() {
                        @Override
                        public void onFinish(String url) {
                            clockInView.getClockInLocation(new ClockInView.OnLocationListener() {
                                @Override
                                public void onChanged(AMapLocation aMapLocation) {
                                    int orderId = mOrderDetail.getId();
                                    ClockInInfo clockInInfo = new ClockInInfo();
                                    clockInInfo.setUser_id(App.getUser_2().getUserInfo().getId());
                                    clockInInfo.setRole_id(App.getRoleId());
                                    clockInInfo.setLat(aMapLocation.getLatitude());
                                    clockInInfo.setLon(aMapLocation.getLongitude());
                                    clockInInfo.setAddr(aMapLocation.getAddress());
                                    clockInInfo.setImg_url(url);
                                    clockInInfo.setOrder_id(orderId);
                                    // The attendance is stored on the order before the server
                                    // replies, so it is already set on mOrderDetail while the
                                    // request is still pending.
                                    mOrderDetail.setAttendance(clockInInfo);
                                    requestManager.request(requestManager.mChxRetrofitService.clockIn(RequestManager.getJsonRequestBody(clockInInfo)), new BaseObserverImpl<Object>() {
                                        @Override
                                        public void onSuccess() {
                                            clockInView.stop("已打卡");
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so the previous form copy or photo stays in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10023:
                    if (data != null) {
                        // The editor returns a separate deserialized object under its own extra
                        // key. The field is pointed at it, and the row's text becomes "查看" (view)
                        // to show the form has been filled.
                        qualityForm = (FormQuestion) data.getSerializableExtra("qualityForm");
                        formInfoQualityForm.setContent("查看");
                    }
                    break;
                case 10024:
                    if (data != null) {
                        inspectionRecordForm = (QualityControllerForm.InspectionRecordForm) data.getSerializableExtra("inspectionRecordForm");
                        formInfoInspectionRecordForm.setContent("查看");
                    }
                    break;
                case 10025:
                    if (data != null) {
                        checkSelfForm = (QualityControllerForm.CheckSelfForm) data.getSerializableExtra("checkSelfForm");
                        formInfoSelfForm.setContent("查看");
                    }
                    break;
                case 10026:
                case 10027:
                case 10028:
                    // The three photo codes share one handler. The file at tempPath is compressed
                    // and uploaded, and the requestCode captured here decides which URL field and
                    // which image view get the result.
                    compressAndUploadImage(tempPath, new BaseActivityImpl.OnUploadFinishListener() {
                        @Override
                        public void onSuccess(String url) {
                            ScaleImageView targetImageView = null;
                            switch (requestCode) {
                                case 10026:
                                    withInsurant = url;
                                    targetImageView = ivWithInsurant;
                                    break;
                                case 10027:
                                    withAttendant = url;
                                    targetImageView = ivWithAttendant;
                                    break;
                                case 10028:
                                    attendantWithInsurant = url;
                                    targetImageView = ivAttendantWithInsurant;
                                    break;
                            }
                            if (targetImageView != null) {
                                // The preview is loaded back from the uploaded URL through
                                // GlideHelper, not from the local file, with a default image shown
                                // on error.
                                Glide.with(mContext).load(GlideHelper.getGlideUrl(url))
                                        .centerCrop()
                                        .error(R.mipmap.default_1_1)
                                        .into(targetImageView);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {

                        }
                    });
                    break;

            }
        }
    }

    /**
     * Confirm only puts the edited forms into the order's form set and opens the preview.
     * Nothing is sent to the server here.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        mOrderDetail.getQulity_tables().setStandard_table(qualityForm);
        mOrderDetail.getQulity_tables().setPatrol_table(inspectionRecordForm);
        mOrderDetail.getQulity_tables().setSelf_check_table(checkSelfForm);
        QualityFormActivity.preview(mContext, mOrderDetail);
    }

    /**
     * Each photo view opens the camera with its own request code (10026, 10027 or 10028) and saves
     * the target file path in tempPath for onActivityResult.
     */
    @OnClick({R.id.iv_with_insurant, R.id.iv_with_attendant, R.id.iv_attendant_with_insurant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_with_insurant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10026);

                break;
            case R.id.iv_with_attendant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10027);
                break;
            case R.id.iv_attendant_with_insurant:
                tempPath = CameraUtils.getInstance().takePhoto(getSelfActivity(), 10028);
                break;
        }
    }

    /**
     * Builds and submits the whole report when an event tagged 20008 arrives. Its data must be an
     * ArrayList of SignatureActivity.Signature. The handler runs on the main thread, so it can
     * read fields and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        if(data.getTag() == 20008){
            ArrayList<SignatureActivity.Signature> signatures = (ArrayList<SignatureActivity.Signature>) data.getData();
            // Photos that have not been uploaded yet go into the map as null values.
            HashMap<String,Object> params = new HashMap<>();
            params.put("order_id",mOrderDetail.getId());
            params.put("insurant_img_urls",withInsurant);
            params.put("server_img_urls",withAttendant);
            params.put("together_img_urls",attendantWithInsurant);
            params.put("quality_table",qualityForm);
            params.put("patrol_table",inspectionRecordForm);
            params.put("self_check_table",checkSelfForm);
            params.put("next_check_datetime",formInfoNext.getContent());
            // Signatures are mapped to keys by role id: 0 goes to agent_sign_img_url, 6 to
            // health_user_sign_img_url and 7 to quality_sign_img_url. Other ids are skipped, and
            // if an id repeats, the last signature wins because put overwrites.
            for(SignatureActivity.Signature signature : signatures){
                switch (signature.getRoleId()) {
                    case 0://受托人
                        params.put("agent_sign_img_url",signature.getSignature());
                        break;
                    case 6:
                        params.put("health_user_sign_img_url",signature.getSignature());
                        break;
                    case 7://质控员
                        params.put("quality_sign_img_url",signature.getSignature());
                        break;

                }
            }
            // On success the result is set to RESULT_OK and the screen closes, which the caller's
            // onActivityResult depends on.
            requestManager.request(requestManager.mChxRetrofitService.qualityControl(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "质控报告提交成功", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_controller_clock_in;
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
        return false;
    }
}
