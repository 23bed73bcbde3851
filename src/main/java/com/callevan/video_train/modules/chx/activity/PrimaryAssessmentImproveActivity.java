/*
 * Lets a user complete a primary assessment record. The record covers insurant and agent identity
 * details, ID-card and document photos, an optional video, a location-based clock-in and three
 * assessment forms, and the user saves it as a draft or submits it as an order. When the screen is
 * opened with an OrderDetail, initData fills the views at once. When it is opened with a draft id,
 * an empty OrderDetail is created and getDraftDetail fetches the draft through the refresh layout,
 * then calls initData. Picker, camera, map and form screens return through onActivityResult, keyed
 * by request code; uploaded URLs land in fields or upload strips that getChxOrder reads. A timer
 * posts to handler every five seconds for a silent save. confirm validates the record and opens a
 * preview, and the signature result leads to commitOrder.
 */
package com.callevan.video_train.modules.chx.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.callevan.gbp.DateUtils;
import com.callevan.gbp.ObjectUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MapActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseActivity;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.AreaSortByFirstLetter;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.bean.IdCardInfo;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseActivityImpl;
import com.callevan.video_train.modules.chx.bean.AgentInfo;
import com.callevan.video_train.modules.chx.bean.ChxOrder;
import com.callevan.video_train.modules.chx.bean.ClockInInfo;
import com.callevan.video_train.modules.chx.bean.FormQuestion;
import com.callevan.video_train.modules.chx.bean.InsurantInfo;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.ClockInView;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.modules.videoTrain.bean.MapInfo;
import com.callevan.video_train.modules.videoTrain.videoupload.TXUGCPublish;
import com.callevan.video_train.modules.videoTrain.videoupload.TXUGCPublishTypeDef;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.callevan.video_train.utils.GlideHelper;
import com.callevan.video_train.utils.PopupWindowHelper;
import com.callevan.video_train.utils.VideoPublishHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善初评信息
 */
public class PrimaryAssessmentImproveActivity extends ChxBaseActivityImpl {

    /**
     * Request codes for the upload strips. Each strip gets its code through init in onCreate, and
     * onActivityResult switches on these values. The hard-coded 100xx codes used for ID cards,
     * insurance cards, clock-in, the map and the form screens are a separate range. A new code
     * must not collide with either set, or its result would be routed to the wrong handler.
     */
    private static final int INSURANT_SOCIAL_INSURANCE = 200;//参保凭证
    private static final int INSURANT_HOUSEHOLD_REGISTER = 201;//参保人户籍
    private static final int ASSIST = 203;//辅助材料
    private static final int SUPPLEMENT_INFO = 204;//补充信息
    private static final int SERVICE_AGREEMENT = 205;//服务协议
    private static final int INSURANT_PHOTO = 206;//参保人照片
    private static final int INSURANT_VIDEO_AUTH = 207;//参保人视频认证
    private static final int CLOCK_IN_PHOTO = 208;//拍照
    /**
     * Used to deep-copy the template forms from App.getGlobalParams by serialising them to JSON
     * and parsing them back. Answers written into the copies then leave the shared templates
     * untouched, so each record starts from blank templates.
     */
    private Gson gson = new Gson();

    /**
     * Opens the screen for an existing order. onCreate finds a non-null orderDetail extra, skips
     * the draft-loading path and calls initData directly.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, PrimaryAssessmentImproveActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Passes a null order and no draftId extra. onCreate therefore takes the draft path with
     * draftId read as 0, and getDraftDetail is asked for id 0.
     */
    public static void show(Context context) {
        show(context, (OrderDetail) null);
    }

    /**
     * Opens a saved draft. With no orderDetail extra, onCreate builds an empty OrderDetail and
     * fetches this draft id through the refresh layout before any form data exists.
     */
    public static void show(Context context, int draftId) {
        Intent intent = new Intent(context, PrimaryAssessmentImproveActivity.class);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * Text inputs bound by ButterKnife. initData, ID-card recognition and the pickers write their
     * content. isFinishBaseInfo, setAgentInfo, setInsurantInfo and getChxOrder read it back, so
     * these views, not the model objects, hold the current truth until a save.
     */
    @BindView(R.id.form_info_insurant_id_card_name)
    FormInfoItem formInfoInsurantIdCardName;
    @BindView(R.id.form_info_insurant_id_card_num)
    FormInfoItem formInfoInsurantIdCardNum;
    @BindView(R.id.form_info_insurant_age)
    FormInfoItem formInfoInsurantAge;
    @BindView(R.id.form_info_address)
    FormInfoItem formInfoAddress;
    @BindView(R.id.form_info_address_detail)
    FormInfoItem formInfoAddressDetail;
    @BindView(R.id.form_info_insurant_location)
    FormInfoItem formInfoInsurantLocation;
    @BindView(R.id.form_info_medical_card)
    FormInfoItem formInfoMedicalCard;
    @BindView(R.id.form_info_insurance_type)
    FormInfoItem formInfoInsuranceType;
    @BindView(R.id.form_info_contact)
    FormInfoItem formInfoContact;
    @BindView(R.id.form_info_contact_phone)
    FormInfoItem formInfoContactPhone;
    @BindView(R.id.form_info_insurant_phone)
    FormInfoItem formInfoInsurantPhone;
    @BindView(R.id.form_info_agent_id_num)
    FormInfoItem formInfoAgentIdNum;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_time)
    FormInfoItem formInfoTime;
    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;

    /**
     * Image strips for supporting documents. onCreate pairs each strip with a request code.
     * initData seeds them from the review info, and getChxOrder reads their image lists into the
     * outgoing PrimaryAssessmentInfo.
     */
    @BindView(R.id.insurant_social_insurance)
    UploadImageHorizontalScrollView insurantSocialInsurance;
    @BindView(R.id.insurant_household_register)
    UploadImageHorizontalScrollView insurantHouseholdRegister;
    @BindView(R.id.assist)
    UploadImageHorizontalScrollView assist;
    @BindView(R.id.supplement_info)
    UploadImageHorizontalScrollView supplementInfo;
    @BindView(R.id.service_agreement)
    UploadImageHorizontalScrollView serviceAgreement;
    @BindView(R.id.insurant_photo)
    UploadImageHorizontalScrollView insurantPhoto;
    @BindView(R.id.insurant_video_auth)
    UploadImageHorizontalScrollView insurantVideoAuth;//视频认证

    /**
     * Warning labels whose visibility checkInsurantIdCard and checkAgentIdCard switch on whenever
     * either side of the matching ID card has no uploaded URL.
     */
    @BindView(R.id.tv_insurant_id_card_empty_tips)
    TextView tvInsurantIdCardEmptyTips;
    @BindView(R.id.tv_agent_id_card_empty_tips)
    TextView tvAgentIdCardEmptyTips;
    @BindView(R.id.tv_insurance_card_empty_tips)
    TextView tvInsuranceCardEmptyTips;

    /**
     * Containers of the two ID-card layouts. onCreate looks up the front and back image views
     * inside each one, because both use the same child ids.
     */
    @BindView(R.id.ll_insurant_id_card_info)
    LinearLayout llInsurantIdCardInfo;
    @BindView(R.id.ll_agent_id_card_info)
    LinearLayout llAgentIdCardInfo;
    @BindView(R.id.ll_insurant_video_auth)
    LinearLayout llInsurantVideoAuth;

    /**
     * The on-the-job and sex choices. Their group listeners in onCreate push the selection into
     * mOrderCreater and the three forms. isFinishBaseInfo treats a checked id of -1 as unanswered
     * and shows the matching empty tip.
     */
    @BindView(R.id.rb_on_the_job)
    RadioButton rbOnTheJob;
    @BindView(R.id.rb_retire)
    RadioButton rbRetire;
    @BindView(R.id.rg_is_on_the_job)
    RadioGroup rgIsOnTheJob;
    @BindView(R.id.ll_insurant_is_on_the_job_empty_tips)
    LinearLayout llInsurantIsOnTheJobEmptyTips;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.ll_insurant_sex_empty_tips)
    LinearLayout llInsurantSexEmptyTips;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Not bound by ButterKnife. The two ID-card layouts repeat the same view ids, so onCreate
     * finds these inside their containers. It then tags them with request codes 10012 to 10015,
     * which onClickListener passes to the photo picker.
     */
    ScaleImageView insurantIdCardForground;//参保人身份证正面
    ScaleImageView insurantIdCardBackgroud;//参保人身份证反面
    ScaleImageView agentIdCardForground;//经办人身份证正面
    ScaleImageView agentIdCardBackgroud;//经办人身份证反面

    @BindView(R.id.iv_insurance_card_forground)
    ScaleImageView ivInsuranceCardForground;
    @BindView(R.id.iv_insurance_card_background)
    ScaleImageView ivInsuranceCardBackground;

    /**
     * Entry rows for the assessment forms. A row's tag holds the form object once it counts as
     * complete. confirm treats a null tag as unfinished, and getChxOrder includes a form only when
     * its row carries a tag.
     */
    @BindView(R.id.ll_primary_assessment_form)
    LinearLayout llPrimaryAssessmentForm;
    @BindView(R.id.tv_is_primary_assessment_form_finish)
    TextView tvIsPrimaryAssessmentFormFinish;
    @BindView(R.id.ll_nursing_assessment_form)
    LinearLayout llNursingAssessmentForm;
    @BindView(R.id.tv_is_nursing_assessment_form_finish)
    TextView tvIsNursingAssessmentFormFinish;
    @BindView(R.id.tv_nursing_assessment_form)
    TextView tvNursingAssessmentForm;//需求评估申请表标题

    @BindView(R.id.clock_in_view)
    ClockInView clockInView;
    @BindView(R.id.clock_in_photo)
    UploadImageHorizontalScrollView clockInPhoto;

    /**
     * Shown while a clock-in on an existing order waits for a location fix. The location listener
     * dismisses it once a usable fix arrives.
     */
    private ProgressDialog progressDialog;

    /**
     * Never null after onCreate. For a draft it is an empty OrderDetail whose id is 0, and id 0 is
     * the test used throughout to choose draft endpoints over order endpoints.
     */
    private OrderDetail mOrderDetail;//订单详情
    /**
     * Holds the most recent draft fetched by getDraftDetail. The request payload is built fresh by
     * getChxOrder instead.
     */
    private ChxOrder chxOrder;
    /**
     * Person and address data shared by the pickers, radio listeners, initData and getChxOrder.
     * initData attaches the same instance to mOrderDetail, so edits made here travel with the
     * order. It stays null on the draft path until the draft has loaded.
     */
    BaseOrderDetail.OrderCreater mOrderCreater;
    PrimaryAssessment.NursingAssessmentForm mNursingAssessmentForm;
    PrimaryAssessment.DisabilityAssessmentForm mDisabilityAssessmentForm;
    private PrimaryAssessment.PrimaryAssessmentForm mPrimaryAssessmentForm;//初评表
    /**
     * URLs of uploaded card images. An empty or null value means the side has not been uploaded,
     * which is what the check methods test. getChxOrder copies them into the review info.
     */
    private String insuranceCardForgroundImage;//保险卡正面
    private String insuranceCardBackgroundImage;//保险卡背面
    private String insurantIdCardForgroundImage;//参保人身份证正面
    private String insurantIdCardBackgroundImage;//参保人身份证反面
    private String agentIdCardForgroundImage;//经办人身份证正面
    private String agentIdCardBackgroundImage;//经办人身份证反面
    /**
     * Signature images from the signature screen. Role 0 fills the agent signature, and roles 4
     * and 8 fill the first-review signature. getOrderRequestBody attaches both to every order
     * body.
     */
    private String insurantAgentSignImage;//签字
    private String insurantFirstReviewSignImage;//签字

    /**
     * Set after a clock-in photo uploads on an existing order. The next location update with
     * non-zero coordinates clears it and submits the clock-in, so one photo causes one submission.
     */
    private boolean clockIn = false;//提交打卡

    /**
     * smoothTo is the scroll offset of the first invalid view found during validation, and 0 means
     * none found yet, so the earliest failing check wins. draftId is the server id of the draft.
     * It stays 0 until a save response returns an Integer, and after that saves edit the same
     * draft.
     */
    private int smoothTo, draftId;
    boolean autoSave = true;
    private Timer timer;
    /**
     * Chooses the disability assessment form over the older nursing needs form, for the second
     * form row, the preview event and the payload built by getChxOrder.
     */
    private boolean useNewTable;//使用新表格

    /**
     * Allows at most one automatic scroll per validation pass. isFinishBaseInfo resets it to true,
     * and the first scroll that runs clears it.
     */
    private boolean smooth = true;

    /**
     * The screen closes when location permission is denied, because clock-in coordinates come from
     * the location updates handled below.
     */
    @Override
    public BaseActivity.LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener() {
        return new BaseActivity.LocationPermissionIsGrantListener() {
            @Override
            public void isGrant(boolean grant) {
                if (!grant) {
                    Toast.makeText(mContext, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
    }

    @Override
    public AMapLocationListener registerAMapLocationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                ClockInInfo attendance = mOrderDetail.getAttendance();
                if (attendance == null || TextUtils.isEmpty(attendance.getAddr())) {
                    clockInView.setAddress(aMapLocation.getAddress());
                }
                if (clockIn) {
                    // A latitude or longitude of exactly 0 is treated as no fix yet. clockIn then
                    // stays true, the dialog stays up and a later update retries. Clearing the
                    // flag before requestClockIn stops further updates from submitting a second
                    // time.
                    if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                        clockIn = false;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        requestClockIn(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAddress());
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads 0 when the screen was opened without a draft id, which getDraftDetail then
        // requests as is.
        draftId = getIntent().getIntExtra("draftId", 0);
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // Pairs each upload strip with the request code that onActivityResult switches on, so
        // photos chosen in a strip come back routed to that strip.
        insurantPhoto.init(getSelfActivity(), INSURANT_PHOTO);
        insurantHouseholdRegister.init(getSelfActivity(), INSURANT_HOUSEHOLD_REGISTER);
        assist.init(getSelfActivity(), ASSIST);
        supplementInfo.init(getSelfActivity(), SUPPLEMENT_INFO);
        serviceAgreement.init(getSelfActivity(), SERVICE_AGREEMENT);
        insurantVideoAuth.init(getSelfActivity(), INSURANT_VIDEO_AUTH);
        clockInPhoto.init(getSelfActivity(), CLOCK_IN_PHOTO);
        // Removing a clock-in photo is pushed to the server at once through updateClockInPhoto
        // with remove set. This happens only when an attendance record exists, since that method
        // edits it.
        clockInPhoto.setOnImageRemovedListener(new UploadImageHorizontalScrollView.OnImageRemovedListener() {
            @Override
            public void onRemoved(String url) {
                if (mOrderDetail.getAttendance() != null) {
                    updateClockInPhoto(url, true);
                }
            }
        });
        // Numeric-only keyboards plus length caps. The caps of 18 and 11 match the exact lengths
        // that isFinishBaseInfo demands for ID numbers and the agent phone. The cap of 3 keeps the
        // age small enough for Integer.parseInt in setInsurantInfo and getChxOrder.
        formInfoInsurantAge.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoContactPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoInsurantPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoAgentPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoMedicalCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoInsurantAge.setEtContentMaxLength(3);
        formInfoInsurantIdCardNum.setEtContentMaxLength(18);
        formInfoAgentIdNum.setEtContentMaxLength(18);
        formInfoAgentPhone.setEtContentMaxLength(11);
        formInfoAddressDetail.setEtContentMaxLength(50);
        formInfoInsurantPhone.setEtContentMaxLength(11);
        formInfoMedicalCard.setEtContentMaxLength(25);
        // Maps rb_man to 1 and any other checked id to 2, then writes that value into the order
        // creator and into all three forms. The listener needs mOrderCreater and the forms to
        // exist already, which initData ensures before it clicks a sex button.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (llInsurantSexEmptyTips.getVisibility() == View.VISIBLE) {
                    llInsurantSexEmptyTips.setVisibility(View.GONE);
                }
                int sex = checkedId == R.id.rb_man ? 1 : 2;
                mOrderCreater.setServed_sex(sex);
                mNursingAssessmentForm.getInsurant_info().setSex(sex);
                mPrimaryAssessmentForm.getBase_info().setInsurant_sex(sex);
                mDisabilityAssessmentForm.getInsurant_info().setSex(sex);
            }
        });
        // Role id 8 shows the video section. isUploadPhotoAndVideo also requires a video for that
        // role.
        if (App.getRoleId() == 8) {
            llInsurantVideoAuth.setVisibility(View.VISIBLE);
        }
        // The tags double as request codes. onClickListener reads them to open the picker, and the
        // selected photo comes back through onActivityResult under the same code, 10012 to 10015.
        insurantIdCardForground = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_forground);
        insurantIdCardForground.setTag(10012);
        insurantIdCardForground.setOnClickListener(onClickListener);
        insurantIdCardBackgroud = llInsurantIdCardInfo.findViewById(R.id.iv_id_card_background);
        insurantIdCardBackgroud.setTag(10013);
        insurantIdCardBackgroud.setOnClickListener(onClickListener);
        agentIdCardForground = llAgentIdCardInfo.findViewById(R.id.iv_id_card_forground);
        agentIdCardForground.setTag(10014);
        agentIdCardForground.setOnClickListener(onClickListener);
        agentIdCardBackgroud = llAgentIdCardInfo.findViewById(R.id.iv_id_card_background);
        agentIdCardBackgroud.setTag(10015);
        agentIdCardBackgroud.setOnClickListener(onClickListener);
        // Fills the receiver address fields from the four-level area picker and shows the names
        // joined without separators. A null county or street is reset to id 0 and an empty name,
        // so a stale lower level cannot outlive a new higher choice. A null province or city
        // leaves the earlier values in place. For example, choosing a province and a city only
        // stores both and clears county and street.
        formInfoAddress.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectAreaSortByFirstLetterPopupWindow(new PopupWindowHelper.SelectAreaSortByFirstLetter.OnSelectFinishListener() {
                    @Override
                    public void onFinish(AreaSortByFirstLetter.Item provinceItem, AreaSortByFirstLetter.Item cityItem, AreaSortByFirstLetter.Item countyItem, AreaSortByFirstLetter.Item streetItem) {
                        StringBuilder address = new StringBuilder();
                        if (provinceItem != null) {
                            mOrderCreater.setReceiver_provid(provinceItem.getId());
                            mOrderCreater.setReceiver_provname(provinceItem.getName());
                            address.append(provinceItem.getName());
                        }
                        if (cityItem != null) {
                            mOrderCreater.setReceiver_cityid(cityItem.getId());
                            mOrderCreater.setReceiver_cityname(cityItem.getName());
                            address.append(cityItem.getName());
                        }
                        if (countyItem != null) {
                            mOrderCreater.setReceiver_countyid(countyItem.getId());
                            mOrderCreater.setReceiver_countyname(countyItem.getName());
                            address.append(countyItem.getName());
                        } else {
                            mOrderCreater.setReceiver_countyid(0);
                            mOrderCreater.setReceiver_countyname("");
                        }
                        if (streetItem != null) {
                            mOrderCreater.setReceiver_streetid(streetItem.getId());
                            mOrderCreater.setReceiver_streetname(streetItem.getName());
                            address.append(streetItem.getName());
                        } else {
                            mOrderCreater.setReceiver_streetid(0);
                            mOrderCreater.setReceiver_streetname("");
                        }
                        formInfoAddress.setContent(address.toString());
                    }
                });
            }
        });
        // Only sets the displayed text. getChxOrder later splits this text on a space into the
        // service date and the service time.
        formInfoTime.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
                    @Override
                    public void onSelected(String strTime, long time, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
                        formInfoTime.setContent(strTime);
                    }
                });
            }
        });
        // Same four-level picker as the address, but it writes the served_ fields, which describe
        // where the insurant is located, and shows the result in the location row.
        formInfoInsurantLocation.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectAreaSortByFirstLetterPopupWindow(new PopupWindowHelper.SelectAreaSortByFirstLetter.OnSelectFinishListener() {
                    @Override
                    public void onFinish(AreaSortByFirstLetter.Item provinceItem, AreaSortByFirstLetter.Item cityItem, AreaSortByFirstLetter.Item countyItem, AreaSortByFirstLetter.Item streetItem) {
                        StringBuilder address = new StringBuilder();
                        if (provinceItem != null) {
                            mOrderCreater.setServed_provid(provinceItem.getId());
                            mOrderCreater.setServed_provname(provinceItem.getName());
                            address.append(provinceItem.getName());
                        }
                        if (cityItem != null) {
                            mOrderCreater.setServed_cityid(cityItem.getId());
                            mOrderCreater.setServed_cityname(cityItem.getName());
                            address.append(cityItem.getName());
                        }
                        if (countyItem != null) {
                            mOrderCreater.setServed_countyid(countyItem.getId());
                            mOrderCreater.setServed_countyname(countyItem.getName());
                            address.append(countyItem.getName());
                        } else {
                            mOrderCreater.setServed_countyid(0);
                            mOrderCreater.setServed_countyname("");
                        }
                        if (streetItem != null) {
                            mOrderCreater.setServed_streetid(streetItem.getId());
                            mOrderCreater.setServed_streetname(streetItem.getName());
                            address.append(streetItem.getName());
                        } else {
                            mOrderCreater.setServed_streetid(0);
                            mOrderCreater.setServed_streetname("");
                        }
                        formInfoInsurantLocation.setContent(address.toString());
                    }
                });
            }
        });
        // The displayed names are built in the same order as insurant_types, so the selected
        // position indexes straight back into that list. The type id is stored as a number on the
        // order and as a string answer in both forms.
        formInfoInsuranceType.setOnPressListener(v -> {
            ArrayList<LongTermCareTypes.InsuranceType> insurant_types = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
            ArrayList<String> types = new ArrayList<>();
            for (LongTermCareTypes.InsuranceType item : insurant_types) {
                types.add(item.getName());
            }
            PopupWindowHelper.getInstance(getSelfActivity()).showSingleSelectPopupWindow(types, new InsuranceTypeSelectCallBack(PrimaryAssessmentImproveActivity.this, insurant_types) {
                @Override
                public void onSelect(int position) {
                    super.onSelect(position); // also keeps the type's name on the order
                    LongTermCareTypes.InsuranceType item = insurant_types.get(position);
                    formInfoInsuranceType.setContent(item.getName());
                    mOrderCreater.setInsurant_type(item.getId());
                    mNursingAssessmentForm.getInsurant_info().getInsurant_type().setAnswer("" + item.getId());
                    mDisabilityAssessmentForm.getInsurant_info().getInsurant_type().setAnswer("" + item.getId());
                }
            });
        });
        // On the job maps to 1 and any other choice to 2. The value is stored as an int on the
        // order creator and as the string answer of the type question in all three forms.
        rgIsOnTheJob.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (llInsurantIsOnTheJobEmptyTips.getVisibility() == View.VISIBLE) {
                    llInsurantIsOnTheJobEmptyTips.setVisibility(View.GONE);
                }
                mOrderCreater.setServed_type(checkedId == R.id.rb_on_the_job ? 1 : 2);
                mNursingAssessmentForm.getInsurant_info().getType().setAnswer(checkedId == R.id.rb_on_the_job ? "1" : "2");
                mPrimaryAssessmentForm.getBase_info().getType().setAnswer(checkedId == R.id.rb_on_the_job ? "1" : "2");
                mDisabilityAssessmentForm.getInsurant_info().getType().setAnswer(checkedId == R.id.rb_on_the_job ? "1" : "2");
            }
        });
        // The draft path. autoRefresh starts a refresh after 300 ms, the refresh listener calls
        // getDraftDetail, and that call runs initData once the draft arrives. Until then
        // mOrderCreater and the three forms are null.
        if (mOrderDetail == null) {//草稿
            mOrderDetail = new OrderDetail();
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getDraftDetail(draftId);
                }
            });
            mRefreshLayout.autoRefresh(300);
        } else {
            initData();
        }
        // The first tick comes after 5000 ms and then one every 5000 ms. TimerTask runs on a
        // background thread, so it only posts a message, and the save itself runs on the thread
        // that owns handler.
        if (autoSave) {//开启自动保存
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Handler h = handler;//onDestroy可能已将handler置空
                    if (h != null) {
                        h.sendEmptyMessage(0);
                    }
                }
            }, 5000, 5000);
        }
        // Tapping the clock-in view starts the photo step. Uploading that photo then leads to
        // either a map pick or a live location fix.
        clockInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeClockInPhoto();
            }
        });
        // Starts the location updates handled by the listener from registerAMapLocationListener,
        // and that listener is what feeds the clock-in.
        startLocation();
    }

    /**
     * Result of the camera and storage request made by takeClockInPhoto, which uses code 6666.
     * When every permission is granted, takeClockInPhoto runs again and now opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6666) {
            boolean granted = true;//判断用户是否同意获取权限
            // A cancelled request can return an empty grantResults. granted then stays true, and
            // takeClockInPhoto runs again, finds the permissions still missing and asks once more.
            for (int i = 0; i < grantResults.length; i++) {
                granted = granted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                takeClockInPhoto();
            } else {
                Toast.makeText(mContext, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects only the permissions not yet granted. For example, with the camera allowed and
     * storage denied, the request array holds just the storage permission. When nothing is
     * missing, the photo popup opens with request code 10017, and its result goes to the clock-in
     * branch of onActivityResult.
     */
    public void takeClockInPhoto() {
        ArrayList<String> checkList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            checkList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            checkList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] permissions = new String[checkList.size()];
        checkList.toArray(permissions);
        if (permissions.length > 0) {//权限未全部申请
            ActivityCompat.requestPermissions(this, permissions, 6666);
        } else {//全部申请了权限
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10017);
        }
    }

    /**
     * The second form row opens the disability form or the nursing form depending on useNewTable.
     * The insurance card images use codes 10036 and 10037, which onActivityResult sends to
     * onSelectedOrTokePhoto.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_save_draft, R.id.ll_primary_assessment_form, R.id.ll_nursing_assessment_form, R.id.iv_insurance_card_forground, R.id.iv_insurance_card_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_save_draft:
                saveDraft(true);
                break;
            case R.id.ll_primary_assessment_form:
                jump2PrimaryAssessmentForm();
                break;
            case R.id.ll_nursing_assessment_form:
                if (useNewTable) {
                    jump2DisabilityAssessmentForm();
                } else {
                    jump2NursingAssessmentForm();
                }
                break;
            case R.id.iv_insurance_card_forground:
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10036);
                break;
            case R.id.iv_insurance_card_background:
                PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 0, 10037);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusData data) {
        switch (data.getTag()) {
            case 20010://评估表预览
                if (useNewTable) {
                    DisabilityAssessmentFormPreviewActivity.show(mContext, mDisabilityAssessmentForm, true);
                } else {
                    NursingAssessmentFormPreviewActivity.show(mContext, mNursingAssessmentForm, true);
                }
                break;
            case 20014://签字
            case 20011:
                signature();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = null;
            if (data != null) {
                path = data.getStringExtra("idCardImgUrl");
            }
            if (!TextUtils.isEmpty(path)) {
                switch (requestCode) {
                    case 10012://参保人身份证正面重新选择的照片
                        Glide.with(mContext)
                                .load(GlideHelper.getGlideUrl(path))
                                .error(R.mipmap.img_id_card_forground)
                                .into(insurantIdCardForground);
                        // Recognised values overwrite the inputs only when they are non-empty, so
                        // a partial recognition keeps what the user typed in the other fields.
                        IdCardInfo insurantIdCardInfo = (IdCardInfo) data.getSerializableExtra("idCardInfo");
                        if (insurantIdCardInfo != null) {
                            if (!TextUtils.isEmpty(insurantIdCardInfo.getName())) {
                                formInfoInsurantIdCardName.setContent(insurantIdCardInfo.getName());
                            }
                            if (!TextUtils.isEmpty(insurantIdCardInfo.getIdentity())) {
                                formInfoInsurantIdCardNum.setContent(insurantIdCardInfo.getIdentity());
                            }
                            // getSex is compared literally against the two sex labels. A value
                            // matching neither, or none at all, leaves the radio group unchanged.
                            String sex = insurantIdCardInfo.getSex();
                            if ("男".equals(sex)) {
                                rbMan.setChecked(true);
                            }
                            if ("女".equals(sex)) {
                                rbWoman.setChecked(true);
                            }
                            // A null or zero age counts as not recognised and leaves the age input
                            // unchanged.
                            Integer age = insurantIdCardInfo.getAge();
                            if (age != null && age != 0) {
                                formInfoInsurantAge.setContent(String.valueOf(age));
                            }
                        }
                        // The URL is stored first because checkInsurantIdCard reads it to decide
                        // whether the missing-card tip stays visible.
                        insurantIdCardForgroundImage = path;
                        checkInsurantIdCard();
                        break;
                    case 10013://参保人身份证反面重新选择的照片
                        Glide.with(mContext)
                                .load(GlideHelper.getGlideUrl(path))
                                .error(R.mipmap.img_id_card_background)
                                .into(insurantIdCardBackgroud);
                        insurantIdCardBackgroundImage = path;
                        checkInsurantIdCard();
                        break;
                    case 10014://经办人身份证正面重新选择的照片
                        Glide.with(mContext)
                                .load(GlideHelper.getGlideUrl(path))
                                .error(R.mipmap.img_id_card_forground)
                                .into(agentIdCardForground);
                        IdCardInfo agentIdCardInfo = (IdCardInfo) data.getSerializableExtra("idCardInfo");
                        if (agentIdCardInfo != null) {
                            if (!TextUtils.isEmpty(agentIdCardInfo.getName())) {
                                formInfoAgentName.setContent(agentIdCardInfo.getName());
                            }
                            if (!TextUtils.isEmpty(agentIdCardInfo.getIdentity())) {
                                formInfoAgentIdNum.setContent(agentIdCardInfo.getIdentity());
                            }
                        }
                        agentIdCardForgroundImage = path;
                        checkAgentIdCard();
                        break;
                    case 10015://经办人身份证反面重新选择的照片
                        Glide.with(mContext)
                                .load(GlideHelper.getGlideUrl(path))
                                .error(R.mipmap.img_id_card_background)
                                .into(agentIdCardBackgroud);
                        agentIdCardBackgroundImage = path;
                        checkAgentIdCard();
                        break;
                }
            } else {
                switch (requestCode) {
                    case INSURANT_SOCIAL_INSURANCE://参保凭证
                    case INSURANT_HOUSEHOLD_REGISTER://户籍
                    case ASSIST://辅助材料
                    case SUPPLEMENT_INFO://补充信息
                    case SERVICE_AGREEMENT://服务协议
                    case INSURANT_PHOTO://参保人照片
                    case CLOCK_IN_PHOTO://打卡
                    case 10036://保险卡正面
                    case 10037://保险卡背面
                        onSelectedOrTokePhoto(requestCode, data);
                        break;
                    case INSURANT_VIDEO_AUTH:
                        onSelectedOrTokeVideo(data);
                        break;
                    case 10012: // 参保人身份证正面
                    case 10013: // 参保人身份证反面
                    case 10014: // 经办人身份证正面
                    case 10015: // 经办人身份证反面
                        onSelectedIdCardPhoto(requestCode, data);
                        break;
                    case 10032: // 裁剪完成 参保人身份证正面
                    case 10033: // 裁剪完成 参保人身份证反面
                    case 10034: // 裁剪完成 经办人身份证正面
                    case 10035: // 裁剪完成 经办人身份证反面
                        onCropIdCardPhotoFinish(requestCode, data);
                        break;
                    // The map screen returns a MapInfo. Its administrative names are shown joined,
                    // and the cached area tree in shared preferences is searched by exact name at
                    // each level to recover the ids. Each level stops at its first match and
                    // descends only from a match. So if the city name is not found, only the
                    // province id is set and county and street keep their old values. The clock-in
                    // is submitted with the map coordinates whether or not the lookup succeeded.
                    case 10016:
                        MapInfo mapInfo = (MapInfo) data.getSerializableExtra("mapInfo");
                        String content = mapInfo.getProvince() + mapInfo.getCity() + mapInfo.getCountry() + mapInfo.getTownShip();
                        formInfoAddress.setContent(content);
                        formInfoAddressDetail.setContent(mapInfo.getAddress());
                        SharedPreferences sharedPreferences = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", Context.MODE_PRIVATE);
                        String string = sharedPreferences.getString("AREA_SORT_BY_FIRST_LETTER", "");
                        AreaSortByFirstLetter areaSortByFirstLetter = new Gson().fromJson(string, AreaSortByFirstLetter.class);
                        if (areaSortByFirstLetter != null) {
                            // Writes the ids onto the attendance record as well, so the clock-in
                            // submitted below carries the resolved area.
                            ClockInInfo attendance = mOrderDetail.getAttendance();
                            for (AreaSortByFirstLetter.Root root : areaSortByFirstLetter.getList()) {
                                for (AreaSortByFirstLetter.Item provinceItem : root.getArea_list()) {
                                    if (provinceItem.getName().equals(mapInfo.getProvince())) {
                                        mOrderCreater.setReceiver_provname(provinceItem.getName());
                                        mOrderCreater.setReceiver_provid(provinceItem.getId());
                                        attendance.setProvince_id(provinceItem.getId());
                                        for (AreaSortByFirstLetter.Root provinceRoot : provinceItem.getArea_list()) {
                                            for (AreaSortByFirstLetter.Item cityItem : provinceRoot.getArea_list()) {
                                                if (cityItem.getName().equals(mapInfo.getCity())) {
                                                    mOrderCreater.setReceiver_cityname(cityItem.getName());
                                                    mOrderCreater.setReceiver_cityid(cityItem.getId());
                                                    attendance.setCity_id(cityItem.getId());
                                                    for (AreaSortByFirstLetter.Root cityRoot : cityItem.getArea_list()) {
                                                        for (AreaSortByFirstLetter.Item countyItem : cityRoot.getArea_list()) {
                                                            if (countyItem.getName().equals(mapInfo.getCountry())) {
                                                                mOrderCreater.setReceiver_countyname(countyItem.getName());
                                                                mOrderCreater.setReceiver_countyid(countyItem.getId());
                                                                attendance.setCounty_id(countyItem.getId());
                                                                for (AreaSortByFirstLetter.Root countyRoot : countyItem.getArea_list()) {
                                                                    for (AreaSortByFirstLetter.Item townshipItem : countyRoot.getArea_list()) {
                                                                        if (townshipItem.getName().equals(mapInfo.getTownShip())) {
                                                                            mOrderCreater.setReceiver_streetname(townshipItem.getName());
                                                                            mOrderCreater.setReceiver_streetid(townshipItem.getId());
                                                                            attendance.setStreet_id(townshipItem.getId());
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        requestClockIn(mapInfo.getLat(), mapInfo.getLon(), mapInfo.getAddress());
                        break;
                    // Clock-in photo. A camera capture path in the result takes priority over
                    // picker results, and only the first photo is used. After upload, the url is
                    // parked in the clock-in view's tag until the clock-in is committed.
                    case 10017://打卡图片
                        String path2 = com.gbp.camera.CameraActivity.getResult(data);
                        List<String> selectPhotos = new ArrayList<>();
                        if (!TextUtils.isEmpty(path2)) {
                            selectPhotos.add(path2);
                        } else if (data != null) {
                            // 返回的结果
                            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                            if (resultPhotos != null) {
                                for (Photo item : resultPhotos) {
                                    selectPhotos.add(item.path);
                                }
                            }
                        }
                        if (selectPhotos.size() > 0) {
                            compressAndUploadImage(selectPhotos.get(0), new BaseActivityImpl.OnUploadFinishListener() {
                                @Override
                                public void onSuccess(String path) {
                                    ClockInInfo attendance = mOrderDetail.getAttendance();
                                    attendance.setUser_id(App.getUser_2().getUserInfo().getId());
                                    attendance.setRole_id(App.getRoleId());
                                    clockInView.setTag(path);
                                    // A draft has id 0 and no live-fix flow, so the location is
                                    // picked on the map and comes back as 10016. An existing order
                                    // instead waits for the next usable location update through
                                    // the clockIn flag.
                                    if (mOrderDetail.getId() == 0) {
                                        Intent intent = new Intent(mContext, MapActivity.class);
                                        startActivityForResult(intent, 10016);
                                    } else {
                                        progressDialog = ProgressDialog.show(mContext, "", "正在获取定位...");
                                        clockIn = true;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }
                        break;
                    // The primary form screen returns the edited form. Storing it in the row's tag
                    // marks it complete for confirm and getChxOrder, and the row drops the red
                    // unfinished look that confirm may have applied.
                    case 10018:
                        if (data != null) {
                            mPrimaryAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm) data.getSerializableExtra("assessmentForm");
                            tvIsPrimaryAssessmentFormFinish.setText("查看");
                            tvIsPrimaryAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_light));
                            llPrimaryAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                            llPrimaryAssessmentForm.setTag(mPrimaryAssessmentForm);
                        }
                        break;
                    // The nursing form result. It shares the second row with the disability form,
                    // so the tag holds whichever form type was last returned.
                    case 10020://需求评估表页面
                        if (data != null) {
                            mNursingAssessmentForm = (PrimaryAssessment.NursingAssessmentForm) data.getSerializableExtra("nursingAssessmentForm");
                            tvIsNursingAssessmentFormFinish.setText("查看");
                            tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_light));
                            llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                            llNursingAssessmentForm.setTag(mNursingAssessmentForm);
                        }
                        break;
                    // The disability form result. It uses the same row and tag as the nursing
                    // form, and getChxOrder casts the tag according to useNewTable.
                    case 10039:
                        if (data != null) {
                            mDisabilityAssessmentForm = (PrimaryAssessment.DisabilityAssessmentForm) data.getSerializableExtra("disabilityAssessmentForm");
                            tvIsNursingAssessmentFormFinish.setText("查看");
                            tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.gray_light));
                            llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_bg_corner_white);
                            llNursingAssessmentForm.setTag(mDisabilityAssessmentForm);
                        }
                        break;
                    // Role 0 fills the agent signature, and roles 4 and 8 fill the first-review
                    // signature. Any other role id is ignored. The order is submitted straight
                    // after, so the signatures gathered here are the last input before
                    // commitOrder.
                    case 10021://签字页面
                        if (data != null) {
                            ArrayList<SignatureActivity.Signature> signatures = (ArrayList<SignatureActivity.Signature>) data.getSerializableExtra("signatures");
                            for (SignatureActivity.Signature bean : signatures) {
                                switch (bean.getRoleId()) {
                                    case 0://经办人
                                        insurantAgentSignImage = bean.getSignature();
                                        break;
                                    case 4:
                                    case 8:
                                        insurantFirstReviewSignImage = bean.getSignature();
                                        break;
                                }
                            }
                            commitOrder();
                        }
                        break;
                }
            }
        }
    }

    private void initData() {
        // A record with id 0 always uses the new table, even when getDraftDetail copied a
        // use_new_table value into it. Only existing orders take the flag from the server.
        if (mOrderDetail.getId() == 0) {
            useNewTable = true;
        } else {
            useNewTable = mOrderDetail.getUse_new_table() == 1;
        }
        tvNursingAssessmentForm.setText(useNewTable ? "长期护理保险失能评估申请表" : "需求评估申请表");
        ClockInInfo attendance = mOrderDetail.getAttendance();
        // With no saved address, the clock-in view starts fresh. Otherwise it shows the update
        // label, and the stored timestamp in yyyy-MM-dd HH:mm:ss form is split at the space into a
        // date line and a time line.
        if (TextUtils.isEmpty(attendance.getAddr())) {
            clockInView.start();
        } else {
            ClockInInfo attendance1 = mOrderDetail.getAttendance();
            clockInView.setContent("更新打卡");
            String update_datetime = attendance1.getUpdate_datetime();
            if (!TextUtils.isEmpty(update_datetime)) {
                String[] split = update_datetime.split(" ");
                clockInView.setTime(split[0] + "\n" + split[1]);
            }
            clockInView.setAddress(attendance1.getAddr());
            // The single img_url, when present and non-empty, is added after the imgs list so that
            // both appear in the clock-in strip. The strip becomes visible only when at least one
            // image exists.
            ArrayList<String> imgList = attendance.getImgs();
            if (attendance.getImg_url() != null) {
                String imgUrl = String.valueOf(attendance.getImg_url());
                if (!TextUtils.isEmpty(imgUrl)) {
                    if (imgList == null) {
                        imgList = new ArrayList<>();
                    }
                    imgList.add(imgUrl);
                }
            }
            if (imgList != null && imgList.size() > 0) {
                clockInPhoto.setVisibility(View.VISIBLE);
                clockInPhoto.setSelectedImages(imgList);
            }
        }
        PrimaryAssessment first_review_tables = App.getGlobalParams().getFirst_review_tables();
        PrimaryAssessmentInfo reviewInfo = mOrderDetail.getReview_info();
        mPrimaryAssessmentForm = mOrderDetail.getReview_info().getFirst_review_table();
        Iterator<FormQuestion> iterator;
        boolean finish;
        // A stored primary form is kept only when its base info has a name. Its row is marked
        // complete only if every question has a non-empty answer. Otherwise a fresh copy of the
        // global template is used and the row stays untagged, so confirm will report it
        // unfinished.
        if (mPrimaryAssessmentForm != null && mPrimaryAssessmentForm.getBase_info() != null && !TextUtils.isEmpty(mPrimaryAssessmentForm.getBase_info().getName())) {
            iterator = mPrimaryAssessmentForm.getChildren().iterator();
            finish = true;
            while (iterator.hasNext()) {
                FormQuestion next = iterator.next();
                if (TextUtils.isEmpty(next.getAnswer())) {
                    finish = false;
                    break;
                }
            }
            if (finish) {
                llPrimaryAssessmentForm.setTag(mPrimaryAssessmentForm);
                tvIsPrimaryAssessmentFormFinish.setText("查看");
            }
        } else {
            String tempArray = gson.toJson(App.getGlobalParams().getFirst_review_tables().getFirst_review_table());
            mPrimaryAssessmentForm = gson.fromJson(tempArray, PrimaryAssessment.PrimaryAssessmentForm.class);
        }
        mNursingAssessmentForm = reviewInfo.getNeeds_table();
        // The stored nursing form is replaced by a template copy when it is missing, has no
        // insurant info, or has an agent with an empty name. The disability form below follows the
        // same rule.
        if (mNursingAssessmentForm == null || mNursingAssessmentForm.getInsurant_info() == null || TextUtils.isEmpty(mNursingAssessmentForm.getAgent_info().getName())) {
            String tempArray = gson.toJson(first_review_tables.getNeeds_table());
            mNursingAssessmentForm = gson.fromJson(tempArray, PrimaryAssessment.NursingAssessmentForm.class);
        }
        mDisabilityAssessmentForm = reviewInfo.getDisability_review_table();
        if (mDisabilityAssessmentForm == null || mDisabilityAssessmentForm.getInsurant_info() == null || TextUtils.isEmpty(mDisabilityAssessmentForm.getAgent_info().getName())) {
            String tempArray = gson.toJson(first_review_tables.getDisability_review_table());
            mDisabilityAssessmentForm = gson.fromJson(tempArray, PrimaryAssessment.DisabilityAssessmentForm.class);
        }
        List<FormQuestion> children = mNursingAssessmentForm.getChildren();
        if (useNewTable) {
            children = mDisabilityAssessmentForm.getChildren();
        }
        iterator = children.iterator();
        finish = true;
        // 只看第一个未填写的题目：新表中必填则未完成
        while (iterator.hasNext()) {
            FormQuestion next = iterator.next();
            if (TextUtils.isEmpty(next.getAnswer())) {
                if (useNewTable && next.getNot_blank() == 1) {
                    finish = false;
                }
                break;
            }
        }
        if (finish) {
            llNursingAssessmentForm.setTag(useNewTable ? mDisabilityAssessmentForm : mNursingAssessmentForm);
            tvIsNursingAssessmentFormFinish.setText("查看");
        }
        // A missing creator is replaced and attached to the order detail, so later listener writes
        // and getChxOrder work on the object the order carries.
        mOrderCreater = mOrderDetail.getReceiver_user();
        if (mOrderCreater == null) {
            mOrderCreater = new BaseOrderDetail.OrderCreater();
            mOrderDetail.setReceiver_user(mOrderCreater);
        }
        // setChecked on a grouped RadioButton fires the group listener, which copies the stored
        // type into all three forms. A served type other than 1 or 2 leaves both unchecked, so
        // validation later asks for a choice.
        rbOnTheJob.setChecked(mOrderCreater.getServed_type() == 1);
        rbRetire.setChecked(mOrderCreater.getServed_type() == 2);
        // performClick goes through the sex listener, so the stored sex reaches all three forms.
        // This only works because the forms were assigned above. A stored value other than 1 or 2
        // selects nothing.
        int servedSex = mOrderCreater.getServed_sex();
        if (servedSex == 1) {
            rgSex.getChildAt(0).performClick();
        } else if (servedSex == 2) {
            rgSex.getChildAt(1).performClick();
        }
        int servedAge = mOrderCreater.getServed_age();
        if (servedAge > 0) {
            formInfoInsurantAge.setContent(String.valueOf(servedAge));
        }
        formInfoInsurantLocation.setContent(mOrderCreater.getServedLocation());
        if (!TextUtils.isEmpty(mOrderCreater.getMedical_card())) {
            formInfoMedicalCard.setContent(mOrderCreater.getMedical_card());
        }
        // Looks up the stored type id among the global types to show its name, and writes the id
        // into the type answer of both forms. An id with no match leaves the row blank.
        ArrayList<LongTermCareTypes.InsuranceType> insurant_type = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
        for (LongTermCareTypes.InsuranceType item : insurant_type) {
            if (item.getId() == mOrderCreater.getInsurant_type()) {
                formInfoInsuranceType.setContent(item.getName());
                mNursingAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(item.getId() + "");
                mDisabilityAssessmentForm.getInsurant_info().getInsurant_type().setAnswer(item.getId() + "");
            }
        }
        formInfoContact.setContent(mOrderCreater.getReceiver_name());
        formInfoContactPhone.setContent(mOrderCreater.getReceiver_phone());
        formInfoInsurantPhone.setContent(mOrderCreater.getServed_phone());
        // The area names are joined without separators, matching what the address picker displays.
        // Empty levels are skipped, and when every level is empty the address row is left
        // untouched.
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_provname())) {
            address.append(mOrderCreater.getReceiver_provname());
        }
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_cityname())) {
            address.append(mOrderCreater.getReceiver_cityname());
        }
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_countyname())) {
            address.append(mOrderCreater.getReceiver_countyname());
        }
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_streetname())) {
            address.append(mOrderCreater.getReceiver_streetname());
        }
        if (!TextUtils.isEmpty(address)) {
            formInfoAddress.setContent(address.toString());
        }
        if (!TextUtils.isEmpty(mOrderCreater.getReceiver_addr())) {
            formInfoAddressDetail.setContent(mOrderCreater.getReceiver_addr());
        }
        formInfoTime.setContent(mOrderDetail.getServe_datetime());
        PrimaryAssessmentInfo primaryAssessmentInfo = mOrderDetail.getReview_info();
        if (primaryAssessmentInfo != null) {
            // Loading existing review info also fills the card URL fields. The check methods then
            // count earlier uploads as present, and the error drawables stand in when a URL is
            // empty or fails to load.
            formInfoAgentName.setContent(primaryAssessmentInfo.getAgent_name());
            formInfoAgentIdNum.setContent(primaryAssessmentInfo.getAgent_identity());
            formInfoAgentPhone.setContent(primaryAssessmentInfo.getAgent_phone());
            formInfoInsurantIdCardName.setContent(primaryAssessmentInfo.getInsurant_name());
            formInfoInsurantIdCardNum.setContent(primaryAssessmentInfo.getInsurant_identity());
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getInsurant_identity_img_positive()))
                    .error(R.mipmap.img_id_card_forground)
                    .into(insurantIdCardForground);
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getInsurant_identity_img_other()))
                    .error(R.mipmap.img_id_card_background)
                    .into(insurantIdCardBackgroud);
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getAgent_identity_img_positive()))
                    .error(R.mipmap.img_id_card_forground)
                    .into(agentIdCardForground);
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getAgent_identity_img_other()))
                    .error(R.mipmap.img_id_card_background)
                    .into(agentIdCardBackgroud);
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getInsurant_social_insurance_img_urls_positive()))
                    .error(R.mipmap.img_sbk_forground)
                    .into(ivInsuranceCardForground);
            Glide.with(mContext)
                    .load(GlideHelper.getGlideUrl(primaryAssessmentInfo.getInsurant_social_insurance_img_urls_other()))
                    .error(R.mipmap.img_sbk_background)
                    .into(ivInsuranceCardBackground);
            insurantPhoto.setSelectedImages(primaryAssessmentInfo.getInsurant_face_urls());
            insurantHouseholdRegister.setSelectedImages(primaryAssessmentInfo.getInsurant_household_book_img_urls());
            assist.setSelectedImages(primaryAssessmentInfo.getAssist_files_img_urls());
            supplementInfo.setSelectedImages(primaryAssessmentInfo.getSupport_files_img_urls());
            serviceAgreement.setSelectedImages(primaryAssessmentInfo.getContract_img_urls());
            insurantIdCardForgroundImage = primaryAssessmentInfo.getInsurant_identity_img_positive();
            insurantIdCardBackgroundImage = primaryAssessmentInfo.getInsurant_identity_img_other();
            agentIdCardForgroundImage = primaryAssessmentInfo.getAgent_identity_img_positive();
            agentIdCardBackgroundImage = primaryAssessmentInfo.getAgent_identity_img_other();
            insuranceCardForgroundImage = primaryAssessmentInfo.getInsurant_social_insurance_img_urls_positive();
            insuranceCardBackgroundImage = primaryAssessmentInfo.getInsurant_social_insurance_img_urls_other();
            String videoImgUrl = primaryAssessmentInfo.getFirst_review_team_video_img();
            String videoUrl = primaryAssessmentInfo.getFirst_review_team_video_url();
            // The video section appears whenever both the cover and the video URL exist, whatever
            // the role, so a saved video can always be shown again.
            if (!TextUtils.isEmpty(videoImgUrl) && !TextUtils.isEmpty(videoUrl)) {
                llInsurantVideoAuth.setVisibility(View.VISIBLE);
                insurantVideoAuth.setSelectedVideo(videoImgUrl, videoUrl);
            }
        }
    }

    private void requestClockIn(double latitude, double longitude, String address) {
        // Writes the coordinates and address into the shared attendance record. A pending photo
        // URL parked in the clock-in view's tag is appended to its image list. The record is
        // stamped with the current time and sent inside an otherwise empty ChxOrder.
        ClockInInfo clockInInfo = mOrderDetail.getAttendance();
        clockInInfo.setLat(latitude);
        clockInInfo.setLon(longitude);
        clockInInfo.setAddr(address);
        if (clockInView.getTag() != null) {
            ArrayList<String> imgs = clockInInfo.getImgs();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            imgs.add(String.valueOf(clockInView.getTag()));
            clockInInfo.setImgs(imgs);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        clockInInfo.setUpdate_datetime(simpleDateFormat.format(new Date()));
        ChxOrder order = new ChxOrder();
        order.setAttendance(clockInInfo);
        commitClockIn(order);
    }

    private void updateClockInPhoto(String imagePath, boolean remove) {
        // An empty URL returns early, so nothing is sent. Otherwise the URL is added to or removed
        // from the attendance image list, the record is re-stamped and the whole attendance is
        // resubmitted.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        ClockInInfo clockInInfo = mOrderDetail.getAttendance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        clockInInfo.setUpdate_datetime(simpleDateFormat.format(new Date()));
        ArrayList<String> imgs = clockInInfo.getImgs();
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        if (remove) {
            imgs.remove(imagePath);
        } else {
            imgs.add(imagePath);
        }
        clockInInfo.setImgs(imgs);
        ChxOrder order = new ChxOrder();
        order.setAttendance(clockInInfo);
        commitClockIn(order);
    }

    /**
     * 提交打卡 记录
     *
     * @param order
     */
    private void commitClockIn(ChxOrder order) {
        // A draft, meaning id 0, saves the attendance as draft type 1. With no draftId it creates
        // a new draft, otherwise it edits the draft with that id. An Integer in the response
        // becomes draftId, so the next save edits that draft. An existing order is updated
        // directly with its order id.
        BaseObserverImpl observer = new BaseObserverImpl(mContext) {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (t instanceof Integer) {
                    draftId = (int) t;
                }
                clockInSuccess();
            }
        };
        if (mOrderDetail.getId() == 0) {//草稿
            HashMap<String, Object> hashMap = new HashMap<>();
            if (draftId == 0) {
                hashMap.put("draft_type", 1);
            } else {
                hashMap.put("id", draftId);
                order.setDraft_id(draftId);
            }
            order.setDraft_type(1);
            hashMap.put("json", order);
            RequestBody requestBody = RequestManager.getJsonRequestBody(hashMap);
            if (draftId == 0) {
                requestManager.request(requestManager.mChxJavaRetrofitService.newDraft(requestBody), observer);
            } else {
                requestManager.request(requestManager.mChxJavaRetrofitService.editDraft(requestBody), observer);
            }
        } else {
            order.setOrder_id(mOrderDetail.getId());
            RequestBody requestBody = RequestManager.getJsonRequestBody(order);
            requestManager.request(requestManager.mChxJavaRetrofitService.updateChxOrder(requestBody), observer);
        }
    }

    /**
     * 打卡成功后刷新打卡时间、地址和照片
     */
    private void clockInSuccess() {
        // Refreshes the clock-in view from the attendance record that was just submitted. The
        // parked photo URL moves into the clock-in strip and the tag is cleared, so the next
        // requestClockIn does not append it again.
        clockInView.setContent("更新打卡");
        ClockInInfo attendance = mOrderDetail.getAttendance();
        String update_datetime = attendance.getUpdate_datetime();
        if (!TextUtils.isEmpty(update_datetime)) {
            String[] split = update_datetime.split(" ");
            clockInView.setTime(split[0] + "\n" + split[1]);
        }
        clockInView.setAddress(attendance.getAddr());
        Object tag = clockInView.getTag();
        if (tag != null) {
            clockInPhoto.setSelectedImages(String.valueOf(tag));
            clockInView.setTag(null);
        }
        if (clockInPhoto.getVisibility() != View.VISIBLE) {
            clockInPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填写初评表页面
     */
    private void jump2PrimaryAssessmentForm() {
        // A null primary form means the draft never loaded. Otherwise isFinishBaseInfo must pass,
        // and on success it has already copied the agent and insurant data into all three forms.
        // The form opens editable and returns under 10018.
        if (mPrimaryAssessmentForm == null) {
            Toast.makeText(mContext, "获取需求初评表失败，请下拉刷新重新加载数据", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFinishBaseInfo()) {
            return;
        }
        mOrderCreater.getServed_type().intValue();
        //初评表
        setInsurantInfo(mPrimaryAssessmentForm.getBase_info());
        Intent intent = new Intent(mContext, PrimaryAssessmentFormActivity.class);
        intent.putExtra("readOnly", false);
        intent.putExtra("assessmentForm", mPrimaryAssessmentForm);
        startActivityForResult(intent, 10018);
    }

    /**
     * 填写需求表页面
     */
    private void jump2NursingAssessmentForm() {
        // Validation copies the base info into the forms. The nursing form opens with the current
        // agent and insurant data and returns under 10020.
        if (!isFinishBaseInfo()) {
            return;
        }
        setAgentInfo(mNursingAssessmentForm.getAgent_info());
        setInsurantInfo(mNursingAssessmentForm.getInsurant_info());
        Intent intent = new Intent(mContext, NursingAssessmentFormActivity.class);
        intent.putExtra("nursingAssessmentForm", mNursingAssessmentForm);
        startActivityForResult(intent, 10020);
    }

    /**
     * 失能评估申请表
     */
    private void jump2DisabilityAssessmentForm() {
        // Same flow as the nursing form, but for the disability form, whose result returns under
        // 10039.
        if (!isFinishBaseInfo()) {
            return;
        }
        setAgentInfo(mDisabilityAssessmentForm.getAgent_info());
        setInsurantInfo(mDisabilityAssessmentForm.getInsurant_info());
        Intent intent = new Intent(mContext, DisabilityAssessmentFormActivity.class);
        intent.putExtra("disabilityAssessmentForm", mDisabilityAssessmentForm);
        startActivityForResult(intent, 10039);
    }

    /**
     * 设置经办人信息
     *
     * @param agentInfo
     */
    private void setAgentInfo(AgentInfo... agentInfo) {
        // Copies the agent inputs and the receiver location ids and names into every AgentInfo
        // passed in, so one call keeps both the nursing and the disability forms in step.
        String agentName = formInfoAgentName.getContent();
        String agentIdNum = formInfoAgentIdNum.getContent();
        String agentPhone = formInfoAgentPhone.getContent();
        for (AgentInfo info : agentInfo) {
            info.setName(agentName);
            info.setIdentity(agentIdNum);
            info.setPhone(agentPhone);
            info.setProvince_id(mOrderCreater.getReceiver_provid());//省id
            info.setCity_id(mOrderCreater.getReceiver_cityid());//市id
            info.setCounty_id(mOrderCreater.getReceiver_countyid());//县区id
            info.setStreet_id(mOrderCreater.getReceiver_streetid());//乡镇id,镇还是街道可以通用
            info.setProvname(mOrderCreater.getReceiver_provname());//省名称
            info.setCityname(mOrderCreater.getReceiver_cityname());//市名称
            info.setCountyname(mOrderCreater.getReceiver_countyname());//县区名称
            info.setStreetname(mOrderCreater.getReceiver_streetname());//乡镇(乡镇,街道,镇)名称
            info.setAddr(formInfoAddressDetail.getContent());//详细地址
        }
    }

    /**
     * 设置参保人信息
     *
     * @param assessmentFormInfos
     */
    private void setInsurantInfo(InsurantInfo... assessmentFormInfos) {
        // Fills every InsurantInfo passed in from the current inputs and the order creator. The
        // age is parsed only when it is non-empty, so a blank age keeps the value already on the
        // form. The location comes from the receiver fields, not the served ones.
        String insurantName = formInfoInsurantIdCardName.getContent();
        String insurantIdNum = formInfoInsurantIdCardNum.getContent();
        String insurantAge = formInfoInsurantAge.getContent();
        int insurantSex = mOrderCreater.getServed_sex();//参保人性别
        String addr = formInfoAddressDetail.getContent();//参保地址
        String insuranceType = mOrderCreater.getInsurant_type() + "";
        for (InsurantInfo info : assessmentFormInfos) {
            if (info.getInsurant_type() != null) {
                info.getInsurant_type().setAnswer(insuranceType);
            }
            info.setSex(insurantSex);
            if (!TextUtils.isEmpty(insurantAge)) {
                info.setAge(Integer.parseInt(insurantAge));
            }
            info.setPhone(formInfoInsurantPhone.getContent());
            info.setInsurant_name(insurantName);
            info.setInsurant_identity(insurantIdNum);
            info.setName(insurantName);
            info.setIdentity(insurantIdNum);
            info.setProvince_id(mOrderCreater.getReceiver_provid());//省id
            info.setCity_id(mOrderCreater.getReceiver_cityid());//市id
            info.setCounty_id(mOrderCreater.getReceiver_countyid());//县区id
            info.setStreet_id(mOrderCreater.getReceiver_streetid());//乡镇id,镇还是街道可以通用
            info.setProvname(mOrderCreater.getReceiver_provname());//省名称
            info.setCityname(mOrderCreater.getReceiver_cityname());//市名称
            info.setCountyname(mOrderCreater.getReceiver_countyname());//县区名称
            info.setStreetname(mOrderCreater.getReceiver_streetname());//乡镇(乡镇,街道,镇)名称
            info.setAddr(formInfoAddressDetail.getContent());//详细地址
            if (!TextUtils.isEmpty(addr)) {
                info.setAddr(addr);
            }
        }
    }

    private void confirm() {
        // A saved clock-in address is required before anything else is checked. Every later check
        // then runs without short-circuiting, so all missing parts are flagged at once.
        // isFinishBaseInfo must run first, because it resets smooth and smoothTo for this pass.
        // When all checks pass, the primary form preview opens, and its signature event later
        // leads to commitOrder.
        boolean finish = true;
        ClockInInfo attendance = mOrderDetail.getAttendance();
        if (attendance == null || TextUtils.isEmpty(mOrderDetail.getAttendance().getAddr())) {
            Toast.makeText(mContext, "请先打卡再提交", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFinishBaseInfo()) {
            finish = false;
        }
        if (!isUploadPhotoAndVideo()) {
            finish = false;
        }
        if (llPrimaryAssessmentForm.getTag() == null) {
            finish = false;
            llPrimaryAssessmentForm.setBackgroundResource(R.drawable.shape_chx_form_unfinish);
            tvIsPrimaryAssessmentFormFinish.setText("未填写");
            tvIsPrimaryAssessmentFormFinish.setTextColor(getResources().getColor(R.color.red));
            // Clearing smooth here limits the jump to the bottom to once per pass, even when both
            // form rows are unfinished.
            if (smooth) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                smooth = false;
            }
        }
        if (llNursingAssessmentForm.getTag() == null) {
            finish = false;
            llNursingAssessmentForm.setBackgroundResource(R.drawable.shape_chx_form_unfinish);
            tvIsNursingAssessmentFormFinish.setText("未填写");
            tvIsNursingAssessmentFormFinish.setTextColor(getResources().getColor(R.color.red));
            if (smooth) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                smooth = false;
            }
        }
        if (finish) {
            PrimaryAssessmentFormPreviewActivity.show(mContext, mPrimaryAssessmentForm, true);
        }
    }

    /**
     * 选择身份证照片后上传并识别
     */
    private void onSelectedIdCardPhoto(int requestCode, Intent data) {
        // Only the first picked photo is used, and no selection or an empty path returns early.
        // The photo is uploaded, and its URL is sent for ID-card recognition. On success, the
        // request code chooses which image view and fields to fill. The URL is stored only after
        // recognition succeeds, so on a recognition failure the side stays unset and only a toast
        // appears.
        if (data != null) {
            String path = "";
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                path = resultPhotos.get(0).path;
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            compressAndUploadImage(path, new BaseActivityImpl.OnUploadFinishListener() {
                @Override
                public void onSuccess(String url) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("img_url", url);
                    requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<IdCardInfo>() {
                        @Override
                        public void onSuccess(IdCardInfo t) {
                            super.onSuccess(t);
                            switch (requestCode) {
                                case 10012://参保人身份证正面
                                    Glide.with(mContext)
                                            .load(GlideHelper.getGlideUrl(url))
                                            .error(R.mipmap.img_id_card_forground)
                                            .into(insurantIdCardForground);
                                    if (t != null) {
                                        if (!TextUtils.isEmpty(t.getName())) {
                                            formInfoInsurantIdCardName.setContent(t.getName());
                                        }
                                        if (!TextUtils.isEmpty(t.getIdentity())) {
                                            formInfoInsurantIdCardNum.setContent(t.getIdentity());
                                        }
                                        // The birthday is parsed with the year-month-day pattern
                                        // that uses Chinese unit characters and turned into an age
                                        // by DateUtils.getAge. A text that does not match is
                                        // logged and leaves the age input unchanged.
                                        String birthday = t.getBirthday();
                                        if (!TextUtils.isEmpty(birthday)) {
                                            try {
                                                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                                                Date date = format.parse(birthday);
                                                formInfoInsurantAge.setContent("" + DateUtils.getAge(date));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    insurantIdCardForgroundImage = url;
                                    checkInsurantIdCard();
                                    break;
                                case 10013://参保人身份证反面
                                    Glide.with(mContext)
                                            .load(GlideHelper.getGlideUrl(url))
                                            .error(R.mipmap.img_id_card_background)
                                            .into(insurantIdCardBackgroud);
                                    insurantIdCardBackgroundImage = url;
                                    checkInsurantIdCard();
                                    break;
                                case 10014://经办人身份证正面
                                    Glide.with(mContext)
                                            .load(GlideHelper.getGlideUrl(url))
                                            .error(R.mipmap.img_id_card_forground)
                                            .into(agentIdCardForground);
                                    if (t != null) {
                                        if (!TextUtils.isEmpty(t.getName())) {
                                            formInfoAgentName.setContent(t.getName());
                                        }
                                        if (!TextUtils.isEmpty(t.getIdentity())) {
                                            formInfoAgentIdNum.setContent(t.getIdentity());
                                        }
                                    }
                                    agentIdCardForgroundImage = url;
                                    checkAgentIdCard();
                                    break;
                                case 10015://经办人身份证反面
                                    Glide.with(mContext)
                                            .load(GlideHelper.getGlideUrl(url))
                                            .error(R.mipmap.img_id_card_background)
                                            .into(agentIdCardBackgroud);
                                    agentIdCardBackgroundImage = url;
                                    checkAgentIdCard();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Toast.makeText(mContext, "身份证识别失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    private void onCropIdCardPhotoFinish(int requestCode, Intent data) {
        // The cropped image comes from the UCrop output and is uploaded and recognised like a
        // picked photo. Codes 10032 to 10035 map to the four card sides. The progress dialog is
        // dismissed on both success and failure. This path stores the URL but neither fills the
        // age nor refreshes the missing-card tips.
        compressAndUploadImage(UCrop.getOutput(data), new BaseActivityImpl.OnUploadFinishListener() {
            @Override
            public void onSuccess(String url) {
                ProgressDialog dialog = ProgressDialog.show(mContext, "", "正在识别...");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("img_url", url);
                requestManager.request(requestManager.mRetrofitService.spotIdCard(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<IdCardInfo>() {
                    @Override
                    public void onSuccess(IdCardInfo t) {
                        super.onSuccess(t);
                        switch (requestCode) {
                            case 10032://参保人身份证正面
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(url))
                                        .error(R.mipmap.img_id_card_forground)
                                        .into(insurantIdCardForground);
                                if (t != null) {
                                    if (!TextUtils.isEmpty(t.getName())) {
                                        formInfoInsurantIdCardName.setContent(t.getName());
                                    }
                                    if (!TextUtils.isEmpty(t.getIdentity())) {
                                        formInfoInsurantIdCardNum.setContent(t.getIdentity());
                                    }
                                }
                                insurantIdCardForgroundImage = url;
                                break;
                            case 10033://参保人身份证反面
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(url))
                                        .error(R.mipmap.img_id_card_background)
                                        .into(insurantIdCardBackgroud);
                                insurantIdCardBackgroundImage = url;
                                break;
                            case 10034://经办人身份证正面
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(url))
                                        .error(R.mipmap.img_id_card_forground)
                                        .into(agentIdCardForground);
                                if (t != null) {
                                    if (!TextUtils.isEmpty(t.getName())) {
                                        formInfoAgentName.setContent(t.getName());
                                    }
                                    if (!TextUtils.isEmpty(t.getIdentity())) {
                                        formInfoAgentIdNum.setContent(t.getIdentity());
                                    }
                                }
                                agentIdCardForgroundImage = url;
                                break;
                            case 10035://经办人身份证反面
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(url))
                                        .error(R.mipmap.img_id_card_background)
                                        .into(agentIdCardBackgroud);
                                agentIdCardBackgroundImage = url;
                                break;
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(mContext, "身份证识别失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void onSelectedOrTokeVideo(Intent data) {
        // A path from the popup helper, which holds a camera capture, takes priority over the
        // first picker result. A video longer than 20000 ms is rejected before upload. If
        // MediaPlayer cannot prepare the file, the error is only logged and the upload continues.
        String videoUrl = PopupWindowHelper.getInstance(getSelfActivity()).getVideoPath();
        if (TextUtils.isEmpty(videoUrl) && data != null) {
            Photo photo = (Photo) data.getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0);
            videoUrl = photo.path;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                if (duration > 20000) {
                    Toast.makeText(mContext, "视频时长不能超过20秒", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String finalVideoUrl = videoUrl;
            // Glide decodes a frame of the video as a drawable. It is written as a JPEG at quality
            // 100 under external storage and used as the cover image when the video is published.
            Glide.with(mContext)
                    .load(videoUrl)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/bnyy/image/CoverImg/";
                            File file = new File(path, System.currentTimeMillis() + ".jpeg");
                            if (!file.exists()) {
                                file.mkdirs(); // 创建文件夹
                            }
                            File pictureFile = new File(file, System.currentTimeMillis() + ".jpg");
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            try {
                                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(pictureFile));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                String filePath = pictureFile.getAbsolutePath();
                                publish(filePath, finalVideoUrl);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 发布腾讯云视频
     *
     * @param coverPath 封面图片路径
     * @param videoUrl  视频路径
     */
    private void publish(String coverPath, String videoUrl) {
        // The dialog shows the upload percentage as i * 100 / i1. For example, 512 of 2048 units
        // shows 25%. A non-zero return from publishVideo means the upload never started, so the
        // dialog is dismissed and the code is shown in a toast.
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        TXUGCPublish publish = new TXUGCPublish(getApplicationContext(), "independence_android");
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long i, long i1) {
                long progress = i * 100 / i1;
                dialog.setMessage("正在上传视频 " + progress + "%");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
                String videoURL = txPublishResult.videoURL;//视频播放地址
                if (!videoURL.contains("htttps")) {
                    txPublishResult.videoURL = videoURL.replace("http", "https");
                }
                String coverURL = txPublishResult.coverURL;
                if (coverURL != null && !coverURL.contains("htttps")) {
                    txPublishResult.coverURL = coverURL.replace("http", "https");
                }
                insurantVideoAuth.setSelectedVideo(coverURL, videoURL);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = VideoPublishHelper.getSignature();
        param.videoPath = videoUrl;
        param.coverPath = coverPath;
        int publishVideo = publish.publishVideo(param);
        if (publishVideo != 0) {
            dialog.dismiss();
            Toast.makeText(mContext, "发布失败，错误码：" + publishVideo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择照片或者拍照后按请求码上传并显示
     */
    private void onSelectedOrTokePhoto(int requestCode, Intent data) {
        // A camera path from the result takes priority. Otherwise every picked photo is used, and
        // each is uploaded separately with its own callback, so photos can land in any order. The
        // request code in each callback picks the strip or card field to fill. A clock-in photo is
        // also pushed to the server at once through updateClockInPhoto.
        String photoPath = com.gbp.camera.CameraActivity.getResult(data);
        List<String> selectPhotos = new ArrayList<>();
        if (!TextUtils.isEmpty(photoPath)) {
            selectPhotos.add(photoPath);
        } else if (data != null) {
            // 返回的结果
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null) {
                for (Photo item : resultPhotos) {
                    selectPhotos.add(item.path);
                }
            }
        }
        if (selectPhotos.size() > 0) {
            for (String photo : selectPhotos) {
                compressAndUploadImage(photo, new BaseActivityImpl.OnUploadFinishListener() {
                    @Override
                    public void onSuccess(String path) {
                        switch (requestCode) {
                            case INSURANT_SOCIAL_INSURANCE://参保凭证
                                break;
                            case INSURANT_HOUSEHOLD_REGISTER:
                                insurantHouseholdRegister.setSelectedImages(path);
                                break;
                            case ASSIST:
                                assist.setSelectedImages(path);
                                break;
                            case SUPPLEMENT_INFO:
                                supplementInfo.setSelectedImages(path);
                                break;
                            case SERVICE_AGREEMENT:
                                serviceAgreement.setSelectedImages(path);
                                break;
                            case INSURANT_PHOTO:
                                insurantPhoto.setSelectedImages(path);
                                break;
                            case CLOCK_IN_PHOTO:
                                clockInPhoto.setSelectedImages(path);
                                updateClockInPhoto(path, false);
                                break;
                            case 10036://保险卡正面
                                insuranceCardForgroundImage = path;
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(path))
                                        .error(R.mipmap.img_sbk_forground)
                                        .into(ivInsuranceCardForground);
                                checkInsuranceCard();
                                break;
                            case 10037://保险卡背面
                                insuranceCardBackgroundImage = path;
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(path))
                                        .error(R.mipmap.img_sbk_background)
                                        .into(ivInsuranceCardBackground);
                                checkInsuranceCard();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    private void signature() {
        // If either stored signature is missing, the signature screen opens blank for role 0 and
        // the current role. If both exist, they are passed in so the screen starts pre-filled. The
        // result returns under 10021.
        PrimaryAssessmentInfo reviewInfo = mOrderDetail.getReview_info();
        if (TextUtils.isEmpty(reviewInfo.getFirst_review_sign_img_url()) || TextUtils.isEmpty(reviewInfo.getAgent_sign_img_url())) {
            SignatureActivity.show(getSelfActivity(), new int[]{0, App.getRoleId()});
        } else {
            SignatureActivity.show(getSelfActivity(), reviewInfo.getAgent_sign_img_url(), reviewInfo.getFirst_review_sign_img_url(), new int[]{0, App.getRoleId()});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flags the screen as paused. The timer keeps posting to handler while the activity is
        // alive, because cancellation happens only in onDestroy or after a successful submit.
        autoSave = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoSave = true;
    }

    @Override
    protected void onDestroy() {
        // handler is set to null before the timer is cancelled, so a tick that is already running
        // finds null and skips the save instead of touching a destroyed activity.
        super.onDestroy();
        if (timer != null) {
            handler = null;
            timer.cancel();
            timer = null;
            autoSave = true;
        }
    }

    /**
     * Created in a field initialiser, so it binds to the looper of the thread that builds the
     * activity and runs saves there. Each tick runs saveDraft without a toast, which keeps
     * autosaves silent and leaves the screen open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            saveDraft(false);
        }
    };

    private void saveDraft(boolean hasToast) {
        // A draft, meaning id 0, is saved through the draft body, and an order is updated through
        // the order body with commit off. A null draft body means nothing was filled in, so a
        // manual save just closes the screen. An Integer response becomes draftId, so the first
        // save creates the draft and later ones edit it. A failed save shows a toast in both
        // modes.
        RequestBody requestBody;
        Integer id = mOrderDetail.getId();
        if (id == 0) {//草稿
            requestBody = getDraftRequestBody();
        } else {
            requestBody = getOrderRequestBody(false);
        }
        if (requestBody == null) {//什么都没填写
            if (hasToast) {
                finish();
            }
        } else {
            BaseObserverImpl observer = new BaseObserverImpl(hasToast ? mContext : null) {
                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);
                    if (t instanceof Integer) {
                        draftId = (int) t;
                    }
                    if (hasToast) {
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }
            };
            if (id == 0) {//草稿
                if (draftId == 0) {
                    requestManager.request(requestManager.mChxJavaRetrofitService.newDraft(requestBody), observer);
                } else {
                    requestManager.request(requestManager.mChxJavaRetrofitService.editDraft(requestBody), observer);
                }
            } else {//订单
                requestManager.request(requestManager.mChxJavaRetrofitService.updateChxOrder(requestBody), observer);
            }
        }
    }

    private void commitOrder() {
        // A draft, meaning id 0, becomes a new order, and an existing order is updated. On success
        // the timer is cancelled, so no autosave runs after submission, and the screen closes.
        RequestBody requestBody = getOrderRequestBody(true);
        BaseObserverImpl<Object> observer = new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "订单提交成功", Toast.LENGTH_SHORT).show();
                if (timer != null) {
                    timer.cancel();
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        };
        if (mOrderDetail.getId() == 0) {//草稿
            requestManager.request(requestManager.mChxJavaRetrofitService.newChxOrder(requestBody), observer);
        } else {//订单(修改订单)
            requestManager.request(requestManager.mChxJavaRetrofitService.updateChxOrder(requestBody), observer);
        }
    }

    private RequestBody getOrderRequestBody(boolean commit) {
        // On commit with no service time chosen, the current time is used. Formatted as yyyy-MM-dd
        // HH:mm:ss and split at the space, it gives a one-day date list and a time, with
        // serve_days set to 1 and order_type to 4. The attendance and the second_confirm flag,
        // which is 1 only for role 4, are sent only on commit. Both signature URLs are attached
        // every time.
        ChxOrder chxOrder = getChxOrder();
        if (commit) {//提交
            if (TextUtils.isEmpty(formInfoTime.getContent())) {//未设置上门时间,用提交时间
                ChxOrder.Order order = chxOrder.getOrder();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String[] split = simpleDateFormat.format(new Date()).split(" ");
                if (split.length > 0) {
                    ArrayList<String> serveDateList = new ArrayList<>();
                    serveDateList.add(split[0]);
                    order.setServe_date_list(serveDateList);
                    order.setServe_time(split[1]);
                    order.setServe_days(1);
                    order.setOrder_type(4);
                }
            }
            chxOrder.setAttendance(mOrderDetail.getAttendance());
            chxOrder.setSecond_confirm(App.getRoleId() == 4 ? 1 : 0);
        }
        if (mOrderDetail.getId() != 0) {
            chxOrder.setOrder_id(mOrderDetail.getId());
        }
        chxOrder.setFirst_review_sign_img_url(insurantFirstReviewSignImage);
        chxOrder.setAgent_sign_img_url(insurantAgentSignImage);
        return RequestManager.getJsonRequestBody(chxOrder);
    }

    private RequestBody getDraftRequestBody() {
        // Returns null when the review info, order, creator and attendance all have only null
        // fields, according to ObjectUtils, which saveDraft treats as an empty record. Otherwise
        // the order goes under the json key, with draft_type 1 for a new draft or the existing
        // draft id.
        ChxOrder chxOrder = getChxOrder();
        if (ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getReview_info()) && ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getOrder()) && ObjectUtils.checkObjAllFieldsIsNull(mOrderCreater) && ObjectUtils.checkObjAllFieldsIsNull(chxOrder.getAttendance())) {
            return null;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (draftId == 0) {
            hashMap.put("draft_type", 1);
        } else {
            hashMap.put("id", draftId);
            chxOrder.setDraft_id(draftId);
        }
        chxOrder.setDraft_type(1);
        hashMap.put("json", chxOrder);
        return RequestManager.getJsonRequestBody(hashMap);
    }

    @NonNull
    private ChxOrder getChxOrder() {
        // Builds a new payload from the current views on every call. The forms are included only
        // from the rows' tags, so unfinished forms are left out, and only the first video entry
        // with both a cover and a URL is used. mOrderCreater is updated in place, with the
        // receiver name and phone taken from the agent inputs.
        String agentName = formInfoAgentName.getContent();
        String agentIdNum = formInfoAgentIdNum.getContent();
        String agentPhone = formInfoAgentPhone.getContent();
        String insurantName = formInfoInsurantIdCardName.getContent();
        String insurantIdNum = formInfoInsurantIdCardNum.getContent();
        ArrayList<String> insurantHouseholdRegisterImageList = insurantHouseholdRegister.getImages();
        ArrayList<String> iinsurantPhotoImageList = insurantPhoto.getImages();
        ArrayList<String> assistImageList = assist.getImages();
        ArrayList<String> supplementInfoImageList = supplementInfo.getImages();
        ArrayList<String> serviceAgreementImageList = serviceAgreement.getImages();
        HashMap<String, String> videos = insurantVideoAuth.getVideoMap();
        PrimaryAssessmentInfo primaryInfo = new PrimaryAssessmentInfo();
        primaryInfo.setAgent_name(agentName);
        primaryInfo.setAgent_identity(agentIdNum);
        primaryInfo.setAgent_phone(agentPhone);
        primaryInfo.setInsurant_name(insurantName);
        primaryInfo.setInsurant_identity(insurantIdNum);
        primaryInfo.setInsurant_household_book_img_urls(insurantHouseholdRegisterImageList);
        primaryInfo.setInsurant_face_urls(iinsurantPhotoImageList);
        primaryInfo.setAssist_files_img_urls(assistImageList);
        primaryInfo.setSupport_files_img_urls(supplementInfoImageList);
        primaryInfo.setContract_img_urls(serviceAgreementImageList);
        primaryInfo.setInsurant_identity_img_positive(insurantIdCardForgroundImage);
        primaryInfo.setInsurant_identity_img_other(insurantIdCardBackgroundImage);
        primaryInfo.setAgent_identity_img_positive(agentIdCardForgroundImage);
        primaryInfo.setAgent_identity_img_other(agentIdCardBackgroundImage);
        primaryInfo.setInsurant_social_insurance_img_urls_positive(insuranceCardForgroundImage);
        primaryInfo.setInsurant_social_insurance_img_urls_other(insuranceCardBackgroundImage);
        for (Map.Entry<String, String> entry : videos.entrySet()) {
            String imgUrl = entry.getKey();//视频封面
            String videoUrl = entry.getValue();//视频地址
            if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(videoUrl)) {
                primaryInfo.setFirst_review_team_video_img(imgUrl);//视频封面
                primaryInfo.setFirst_review_team_video_url(videoUrl);//视频地址
                break;
            }
        }
        if (llNursingAssessmentForm.getTag() != null) {
            if (useNewTable) {
                primaryInfo.setDisability_review_table((PrimaryAssessment.DisabilityAssessmentForm) llNursingAssessmentForm.getTag());
            } else {
                primaryInfo.setNeeds_table((PrimaryAssessment.NursingAssessmentForm) llNursingAssessmentForm.getTag());
            }
        }
        if (llPrimaryAssessmentForm.getTag() != null) {
            primaryInfo.setFirst_review_table((PrimaryAssessment.PrimaryAssessmentForm) llPrimaryAssessmentForm.getTag());
        }
        ChxOrder.Order order = new ChxOrder.Order();
        String time = formInfoTime.getContent();
        if (!TextUtils.isEmpty(time)) {
            // A chosen time such as yyyy-MM-dd HH:mm is split at the first space into a one-entry
            // date list and the time part, with one service day and order type 4, the same values
            // used when committing without a time.
            String[] split = time.split(" ");
            if (split.length > 0) {
                ArrayList<String> serveDateList = new ArrayList<>();
                serveDateList.add(split[0]);
                order.setServe_date_list(serveDateList);
                order.setServe_time(split[1]);
                order.setServe_days(1);
                order.setOrder_type(4);
            }
        }
        if (mOrderCreater != null) {
            mOrderCreater.setReceiver_name(formInfoAgentName.getContent());
            mOrderCreater.setReceiver_phone(formInfoAgentPhone.getContent());
            mOrderCreater.setReceiver_addr(formInfoAddressDetail.getContent());
            String age = formInfoInsurantAge.getContent();
            if (!TextUtils.isEmpty(age)) {
                mOrderCreater.setServed_age(Integer.parseInt(age));
            }
            String phone = formInfoInsurantPhone.getContent();
            if (!TextUtils.isEmpty(phone)) {
                mOrderCreater.setServed_phone(phone);//联系人电话
            }
            mOrderCreater.setServed_name(formInfoInsurantIdCardName.getContent());
            mOrderCreater.setServed_identity(formInfoInsurantIdCardNum.getContent());
            mOrderCreater.setMedical_card(formInfoMedicalCard.getContent());
            Log.e("mOrderCreater", gson.toJson(mOrderCreater));
        }
        ChxOrder chxOrder = new ChxOrder();
        chxOrder.setReceiver_user(mOrderCreater);
        chxOrder.setReview_info(primaryInfo);
        chxOrder.setOrder(order);
        chxOrder.setDraft_id(draftId);
        return chxOrder;
    }

    private void getDraftDetail(int id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        // A response code of 0 loads the draft. Missing attendance, creator or review info are
        // filled with defaults, using template copies of the primary and nursing forms. The
        // service time is rebuilt from the first date plus the time, and then initData fills the
        // views. Any other code, or a request error, closes the screen.
        requestManager.request(requestManager.mChxJavaRetrofitService.getDraftDeatil(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<ChxOrder>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
                Toast.makeText(mContext, "获取草稿失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(ResponseData<ChxOrder> data) {
                super.onResponse(data);
                if (data.getCode() == 0) {
                    chxOrder = data.getData();
                    if (chxOrder == null) {
                        chxOrder = new ChxOrder();
                    }
                    chxOrder.setDraft_id(id);
                    ClockInInfo attendance = chxOrder.getAttendance();
                    if (attendance == null) {
                        attendance = new ClockInInfo();
                    }
                    mOrderDetail.setAttendance(attendance);
                    BaseOrderDetail.OrderCreater receiver_user = chxOrder.getReceiver_user();
                    if (receiver_user != null) {
                        // A draft with no creator keeps the current mOrderCreater. On the first
                        // load that is null, and initData then creates a new one and attaches it.
                        mOrderCreater = receiver_user;
                    }
                    mOrderDetail.setReceiver_user(mOrderCreater);
                    PrimaryAssessmentInfo reviewInfo = chxOrder.getReview_info();
                    if (reviewInfo == null) {
                        reviewInfo = new PrimaryAssessmentInfo();
                        String tempArray = gson.toJson(App.getGlobalParams().getFirst_review_tables().getFirst_review_table());
                        PrimaryAssessment.PrimaryAssessmentForm primaryAssessmentForm = gson.fromJson(tempArray, PrimaryAssessment.PrimaryAssessmentForm.class);
                        tempArray = gson.toJson(App.getGlobalParams().getFirst_review_tables().getNeeds_table());
                        PrimaryAssessment.NursingAssessmentForm nursingAssessmentForm = gson.fromJson(tempArray, PrimaryAssessment.NursingAssessmentForm.class);
                        reviewInfo.setFirst_review_table(primaryAssessmentForm);
                        reviewInfo.setNeeds_table(nursingAssessmentForm);
                    }
                    mOrderDetail.setReview_info(reviewInfo);
                    mOrderDetail.setUse_new_table(chxOrder.getUse_new_table());
                    ChxOrder.Order order = chxOrder.getOrder();
                    if (order != null) {
                        ArrayList<String> serve_date_list = order.getServe_date_list();
                        if (serve_date_list != null && serve_date_list.size() > 0) {
                            mOrderDetail.setServe_datetime(serve_date_list.get(0) + " " + order.getServe_time());
                        }
                    }
                    initData();
                    mRefreshLayout.finishRefresh();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Shared by the four ID-card image views. The view's integer tag is the request code, so the
     * result returns to the matching ID-card branch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PopupWindowHelper.getInstance(getSelfActivity()).showSelectOrTakePhotoPopupWindow(1, 1, (int) view.getTag());
        }
    };

    /**
     * 信息填写完整
     *
     * @return
     */
    private boolean isFinishBaseInfo() {
        // Resets the scroll state, then checks the ten inputs for emptiness, both radio groups,
        // the exact 18-character ID numbers and the 11-character agent phone. Each failure records
        // its parent's top only while smoothTo is still 0, so the earliest failure in check order
        // wins. A parent at top 0 leaves it unset for later checks. For example, with an empty age
        // and a ten-digit agent phone, both are flagged and the scroll targets the age row.
        smooth = true;
        boolean valid = true;
        smoothTo = 0;
        ArrayList<FormInfoItem> formInfos = new ArrayList<>();//所有页面的表单
        formInfos.add(formInfoInsurantIdCardName);
        formInfos.add(formInfoInsurantIdCardNum);
        formInfos.add(formInfoInsurantAge);
        formInfos.add(formInfoAddress);
        formInfos.add(formInfoAddressDetail);
        formInfos.add(formInfoInsurantLocation);
        formInfos.add(formInfoAgentIdNum);
        formInfos.add(formInfoAgentName);
        formInfos.add(formInfoAgentPhone);
        formInfos.add(formInfoInsuranceType);
        for (FormInfoItem item : formInfos) {
            if (item.isEmpty()) {
                valid = false;
                if (smoothTo == 0) {
                    smoothTo = ((View) item.getParent()).getTop();
                }
            }
        }
        if (rgSex.getCheckedRadioButtonId() == -1) {
            valid = false;
            llInsurantSexEmptyTips.setVisibility(View.VISIBLE);
            if (smoothTo == 0) {
                smoothTo = ((View) llInsurantSexEmptyTips.getParent()).getTop();
            }
        }
        if (rgIsOnTheJob.getCheckedRadioButtonId() == -1) {
            valid = false;
            llInsurantIsOnTheJobEmptyTips.setVisibility(View.VISIBLE);
            if (smoothTo == 0) {
                smoothTo = ((View) llInsurantSexEmptyTips.getParent()).getTop();
            }
        }
        if (formInfoInsurantIdCardNum.getContent().length() != 18) {
            valid = false;
            formInfoInsurantIdCardNum.showEmptyTips("请输入正确的18位身份证号码");
            if (smoothTo == 0) {
                smoothTo = ((View) formInfoInsurantIdCardNum.getParent()).getTop();
            }
        }
        if (formInfoAgentIdNum.getContent().length() != 18) {
            valid = false;
            formInfoAgentIdNum.showEmptyTips("请输入正确的18位身份证号码");
            if (smoothTo == 0) {
                smoothTo = ((View) formInfoAgentIdNum.getParent()).getTop();
            }
        }
        if (formInfoAgentPhone.getContent().length() != 11) {
            valid = false;
            formInfoAgentPhone.showEmptyTips("请填写正确的联系电话");
            if (smoothTo == 0) {
                smoothTo = ((View) formInfoAgentPhone.getParent()).getTop();
            }
        }
        // On success, the current inputs are copied into all three forms. Every path that opens a
        // form or confirms therefore sends fresh agent and insurant data.
        if (valid) {
            setAgentInfo(mNursingAssessmentForm.getAgent_info(), mDisabilityAssessmentForm.getAgent_info());
            setInsurantInfo(mPrimaryAssessmentForm.getBase_info(), mNursingAssessmentForm.getInsurant_info(), mDisabilityAssessmentForm.getInsurant_info());
        } else {
            if (smooth) {
                if (smoothTo != 0) {
                    // Posting defers the scroll until the pending layout changes, such as tips
                    // just made visible, have been applied. smooth is cleared inside the runnable,
                    // so it is still true when later checks run in the same pass.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, smoothTo);
                            smooth = false;
                        }
                    });
                }
            }
        }
        return valid;
    }

    /**
     * 图片、视频及证件照是否上传完整
     *
     * @return
     */
    private boolean isUploadPhotoAndVideo() {
        // Continues with the smoothTo left by isFinishBaseInfo, so the first failure across both
        // methods decides the scroll target. Only strips that report isMustInput are required.
        // Both card checks always run, so their tips refresh even when an earlier check failed.
        // Role 8 must also have a video.
        boolean valid = true;
        ArrayList<UploadImageHorizontalScrollView> uploadImageHorizontalScrollViews = new ArrayList<>();
        uploadImageHorizontalScrollViews.add(assist);//辅助资料
        uploadImageHorizontalScrollViews.add(insurantPhoto);//参保人照片
        uploadImageHorizontalScrollViews.add(clockInPhoto);//打卡照片
        for (UploadImageHorizontalScrollView item : uploadImageHorizontalScrollViews) {
            if (item.isMustInput()) {
                if (item.getImages(true).size() <= 0) {
                    valid = false;
                    if (smoothTo == 0) {
                        smoothTo = item.getTop();
                    }
                }
            }
        }
        boolean insurantIdCard = checkInsurantIdCard();
        boolean agentIdCard = checkAgentIdCard();
        boolean insuranceCard = checkInsuranceCard();
        if (App.getRoleId() == 8) {
            if (insurantVideoAuth.getVideoMap(true).size() <= 0) {
                valid = false;
                if (smoothTo == 0) {
                    smoothTo = insurantVideoAuth.getTop();
                }
            }
        }
        if (!insurantIdCard || !agentIdCard || !insuranceCard) {
            valid = false;
        }
        if (!valid) {
            if (smooth) {
                if (smoothTo != 0) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, smoothTo);
                            smooth = false;
                        }
                    });
                }
            }
        }
        return valid;
    }

    private boolean checkInsurantIdCard() {
        // Both sides must have a URL. The warning tip follows the result, and a failure records
        // the section header's top as a scroll target when none is set. This check also runs after
        // every upload, so it can set smoothTo outside a validation pass.
        boolean isOk = true;
        if (TextUtils.isEmpty(insurantIdCardForgroundImage) || TextUtils.isEmpty(insurantIdCardBackgroundImage)) {
            isOk = false;
        }
        tvInsurantIdCardEmptyTips.setVisibility(isOk ? View.GONE : View.VISIBLE);
        if (!isOk) {
            if (smoothTo == 0) {
                smoothTo = findViewById(R.id.tv_insurant_id_card_info).getTop();
            }
        }
        return isOk;
    }

    private boolean checkAgentIdCard() {
        // Same rule as the insurant card, applied to the agent's two sides, with the scroll target
        // taken from the agent info header.
        boolean isOk = true;
        if (TextUtils.isEmpty(agentIdCardForgroundImage) || TextUtils.isEmpty(agentIdCardBackgroundImage)) {
            isOk = false;
        }
        tvAgentIdCardEmptyTips.setVisibility(isOk ? View.GONE : View.VISIBLE);
        if (!isOk) {
            if (smoothTo == 0) {
                smoothTo = findViewById(R.id.tv_agent_info).getTop();
            }
        }
        return isOk;
    }

    private boolean checkInsuranceCard() {
        boolean isOk = true;
        return isOk;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_improve_primary_assessment;
    }

    /**
     * Enables delivery of the preview and signature events that onEvent handles.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Provides the mRefreshLayout that the draft path uses to load a draft when the screen opens.
     */
    @Override
    public boolean useRefreshLayout() {
        return true;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "完善初评信息";
    }
}
