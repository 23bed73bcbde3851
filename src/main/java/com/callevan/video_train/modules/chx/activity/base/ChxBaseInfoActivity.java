/*
 * Base activity that fills form rows with an order's insurant, contact and agent details and can
 * open walking navigation to the receiver's address. show starts a given subclass with an
 * OrderDetail under the "orderDetail" extra, and onCreate reads it back and asks the subclass,
 * through showInfoType, which sections to fill or hide. A press on the address row calls
 * navigation, which takes one AMap location fix and opens AMap's route page from that fix to the
 * receiver's stored coordinates.
 */
package com.callevan.video_train.modules.chx.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

/**
 * 长护险信息界面
 */

public abstract class ChxBaseInfoActivity extends ChxBaseActivityImpl {

    /**
     * Zero selects every section; because it is read as "all" rather than as an empty mask, no
     * return value of showInfoType hides all three sections.
     */
    public static final int ALL = 0;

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

    @BindView(R.id.form_info_contact)
    FormInfoItem formInfoContact;
    @BindView(R.id.form_info_contact_phone)
    FormInfoItem formInfoContactPhone;

    @BindView(R.id.form_info_agent_name)
    FormInfoItem formInfoAgentName;
    @BindView(R.id.form_info_agent_phone)
    FormInfoItem formInfoAgentPhone;
    @BindView(R.id.form_info_address)
    public FormInfoItem formInfoAddress;
    @BindView(R.id.ll_insurant_info)
    LinearLayout llInsurantInfo;
    @BindView(R.id.ll_contact_info)
    public LinearLayout llContactInfo;
    @BindView(R.id.ll_agent_info)
    public LinearLayout llAgentInfo;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;

    /**
     * The bound on K limits cls to subclasses of this activity; the order travels under the
     * "orderDetail" key that onCreate reads with getSerializableExtra.
     */
    public static <K extends ChxBaseInfoActivity> void show(Context context, OrderDetail orderDetail, Class<K> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Filled in onCreate from the intent; it stays null when the activity was started without the
     * extra, and then no rows are filled.
     */
    public OrderDetail mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

        if (mOrderDetail != null) {
            // Review info is read only for the agent name and phone rows; the receiver user
            // supplies every other row.
            PrimaryAssessmentInfo assessmentInfos = mOrderDetail.getReview_info();
            BaseOrderDetail.OrderCreater orderCreater = mOrderDetail.getReceiver_user();

            // showInfoType is called again for each bit below, so subclasses are expected to
            // return the same value every time.
            if (showInfoType() == ALL) {
                formInfoInsurantName.setContent(orderCreater.getServed_name());
                // Sex code 1 shows the male label and 2 the female label; any other code leaves
                // the row as the layout set it.
                if (orderCreater.getServed_sex().intValue() == 1)
                    formInfoInsurantSex.setContent("男");
                else if (orderCreater.getServed_sex().intValue() == 2)
                    formInfoInsurantSex.setContent("女");
                // In this branch the age is shown even when it is zero or negative, unlike the
                // masked branch below.
                formInfoInsurantAge.setContent(orderCreater.getServed_age() + "");
                formInfoInsurantLocation.setContent(orderCreater.getServedLocation());
                // Scans the global list of insurance types for the insurant's type id; with
                // several matches the last one wins, and with none the row is left unset.
                for (LongTermCareTypes.InsuranceType insuranceType : App.getGlobalParams().getChanghuxian_types().getInsurant_type())
                    if (orderCreater.getInsurant_type().intValue() == insuranceType.getId())
                        formInfoInsuranceType.setContent(insuranceType.getName());

                formInfoContact.setContent(orderCreater.getReceiver_name());
                formInfoContactPhone.setContent(orderCreater.getReceiver_phone());

                formInfoAgentName.setContent(assessmentInfos.getAgent_name());
                formInfoAgentPhone.setContent(assessmentInfos.getAgent_phone());
                // The parts are joined with no separator, in the order province, city, county,
                // street, detail address.
                formInfoAddress.setContent(orderCreater.getReceiver_provname() + orderCreater.getReceiver_cityname() + orderCreater.getReceiver_countyname() + orderCreater.getReceiver_streetname() + orderCreater.getReceiver_addr());
            } else {
                // Bits 0, 1 and 2 stand for the insurant, contact and agent sections; a clear bit
                // hides the section and a set bit fills it. For example, mask 5 (binary 101) fills
                // insurant and agent and hides contact; bits above 2 are ignored.
                for (int i = 0; i < 3; i++) {
                    if ((showInfoType() & (1 << i)) == 0) {
                        switch (i) {
                            case 0:
                                llInsurantInfo.setVisibility(View.GONE);
                                break;
                            case 1:
                                llContactInfo.setVisibility(View.GONE);
                                break;
                            case 2:
                                llAgentInfo.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                formInfoInsurantName.setContent(orderCreater.getServed_name());
                                if (orderCreater.getServed_sex().intValue() == 1)
                                    formInfoInsurantSex.setContent("男");
                                else if (orderCreater.getServed_sex().intValue() == 2)
                                    formInfoInsurantSex.setContent("女");
                                // Here the age row is filled only for a positive age, so zero
                                // leaves it as laid out.
                                if (orderCreater.getServed_age() > 0)
                                    formInfoInsurantAge.setContent(orderCreater.getServed_age() + "");
                                formInfoInsurantLocation.setContent(orderCreater.getServedLocation());
                                for (LongTermCareTypes.InsuranceType insuranceType : App.getGlobalParams().getChanghuxian_types().getInsurant_type())
                                    if (orderCreater.getInsurant_type().intValue() == insuranceType.getId())
                                        formInfoInsuranceType.setContent(insuranceType.getName());
                                break;
                            case 1:
                                formInfoContact.setContent(orderCreater.getReceiver_name());
                                formInfoContactPhone.setContent(orderCreater.getReceiver_phone());
                                break;
                            case 2:
                                formInfoAgentName.setContent(assessmentInfos.getAgent_name());
                                formInfoAgentPhone.setContent(assessmentInfos.getAgent_phone());
                                // Unlike the ALL branch, this address leaves out the street name.
                                formInfoAddress.setContent(orderCreater.getReceiver_provname() + orderCreater.getReceiver_cityname() + orderCreater.getReceiver_countyname() + orderCreater.getReceiver_addr());
                                break;
                        }
                    }
                }
            }
        }

        // Attached whether or not an order was passed in, so press handling does not depend on the
        // intent.
        formInfoAddress.setOnPressListener(new FormInfoItem.OnPressListener() {
            @Override
            public void onPress(FormInfoItem formInfoItem, TextView tvContent, EditText etContent) {
                // Only a row whose type is 4 reacts to a press; other types do nothing here.
                if (formInfoAddress.getType() == 4) {
                    navigation();
                }
            }
        });
    }

    /**
     * ALL shows every section; otherwise bit 0 = insurant, bit 1 = contact, bit 2 = agent.
     */
    public abstract int showInfoType();

    /**
     * Builds a new one-shot location client on each call and needs a cached fix to go on; the
     * destination comes from the receiver user's stored latitude and longitude, not from the
     * address text.
     */
    public void navigation() {
        Log.e("navigation", "navigation");
        AMapLocationClient aMapLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setInterval(30000);
        // One fix only: the client stops itself after it, so no updates keep running after a press.
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();
        // Read right after startLocation, so this is the cached fix. Without one the user is told
        // to wait; the one-shot client above obtains a fix for the next press.
        AMapLocation aMapLocation = aMapLocationClient.getLastKnownLocation();
        if (aMapLocation == null) {
            Toast.makeText(mContext, "正在定位，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseOrderDetail.OrderCreater orderCreater = mOrderDetail.getReceiver_user();
        Poi start = new Poi("我的位置", new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), "");
        // The destination is labelled with the detail address only and placed at the receiver's
        // latitude and longitude, converted with Double.valueOf.
        Poi end = new Poi(orderCreater.getReceiver_addr(), new LatLng(Double.valueOf(orderCreater.getReceiver_lat()), Double.valueOf(orderCreater.getReceiver_lon())), "");
        // Null means no waypoints; the route is a walking one and the page type is NAVI rather
        // than route planning.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.WALK, AmapPageType.NAVI);
        params.setUseInnerVoice(true);
        // Lets the page offer several candidate routes, and the next flag releases the navigation
        // manager when the page is left.
        params.setMultipleRouteNaviMode(true);
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
        // The callback only logs events; it does not change what the page does.
        AmapNaviPage.getInstance().showRouteActivity(mContext, params, new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {
                Log.e("navigation", "onInitNaviFailure");
            }

            @Override
            public void onGetNavigationText(String s) {
                Log.e("navigation", "onGetNavigationText " + s);
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                Log.e("navigation", "onLocationChange");
            }

            @Override
            public void onArriveDestination(boolean b) {
                Log.e("navigation", "onArriveDestination");
            }

            @Override
            public void onStartNavi(int i) {
                Log.e("navigation", "onStartNavi");
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                Log.e("navigation", "onCalculateRouteSuccess");
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                Log.e("navigation", "onCalculateRouteFailure");
            }

            @Override
            public void onStopSpeaking() {
                Log.e("navigation", "onStopSpeaking");
            }

            @Override
            public void onReCalculateRoute(int i) {
                Log.e("navigation", "onReCalculateRoute");
            }

            @Override
            public void onExitPage(int i) {
                Log.e("navigation", "onExitPage");
            }

            @Override
            public void onStrategyChanged(int i) {
                Log.e("navigation", "onStrategyChanged");
            }

            // Returning null from the three view getters keeps the page's own default views.
            @Override
            public View getCustomMiddleView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            // Waypoint, map and broadcast events are ignored, which fits passing no waypoints
            // above.
            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onMapTypeChanged(int i) {

            }

            @Override
            public void onScaleAutoChanged(boolean b) {

            }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public void onBroadcastModeChanged(int i) {

            }
        });
    }

}
