/*
 * Shows one alarm taken from the fragment arguments: the map centred on its position, the user's
 * name, sex, age, photo and address, and the distance from the device. Each button either toggles
 * local views, dials a number, opens walking navigation, or builds a UserOperate for this alarm
 * and posts it on the EventBus. An event tagged 503 or 505 leads to a 510 request. A tag 61 answer
 * for the same alarm then overwrites status, address and position, and the whole view is redrawn.
 * Clear reasons and family contacts are fetched over HTTP only when their buttons are tapped.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.bumptech.glide.Glide;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.EventBusBean;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.alarm.bean.AlarmInfo;
import com.callevan.video_train.modules.alarm.bean.AlarmProcedureInfo;
import com.callevan.video_train.modules.alarm.bean.UserInfo;
import com.callevan.video_train.modules.alarm.bean.UserOperate;
import com.callevan.video_train.modules.location.LocationHelper;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Where one alarm is: the map centred on it, the user's data, the distance from here, and the
 * operations on it, each posted as a UserOperate that AlarmSocketService sends. After the server
 * confirms an operation the alarm's state is asked again (510) and shown from the answer (61).
 */
public class AlarmLocationFragment extends BaseFragmentImpl {
    private static final String TAG = "AlarmLocationFragment";

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.alarm_info_container)
    LinearLayout alarmInfoContainer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ll_button_container)
    LinearLayout llButtonContainer;
    @BindView(R.id.tv_alarm_clear)
    TextView tvAlarmClear;
    @BindView(R.id.tv_medical_worker_operate)
    TextView tvMedicalWorkerOperate;
    @BindView(R.id.tv_call_120)
    TextView tvCall120;
    @BindView(R.id.iv_navi)
    ImageView ivNavi;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_call_phone)
    ImageView tvCallPhone;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.ll_user_info_container)
    LinearLayout llUserInfoContainer;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.space)
    Space space;

    /**
     * Read from the arguments in onViewCreated and updated in place by message 61, so later
     * operations and button labels follow the latest status.
     */
    private AlarmInfo alarmInfo;
    private AMap aMap;
    /**
     * Null until the first location callback; showDistance does nothing until then.
     */
    private AMapLocation myLocation;

    /**
     * The alarm travels as a Serializable argument so it survives fragment recreation;
     * onViewCreated reads it back under the same key.
     */
    public static AlarmLocationFragment getInstance(AlarmInfo alarmInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmInfo", alarmInfo);
        AlarmLocationFragment fragment = new AlarmLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_location;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alarmInfo = (AlarmInfo) getArguments().getSerializable("alarmInfo");
        // The alarm must be read before showAlarm, and getMap must be called before showAlarm
        // moves the camera.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        showAlarm();
        // Each location update stores the fix and recomputes the distance against the alarm's
        // current position.
        LocationHelper.getLocation(TAG, location -> {
            myLocation = location;
            showDistance();
        });
    }

    private void showAlarm() {
        // Name, two spaces, sex, three spaces, then age followed by 岁, e.g. sex 男 and age 78 end
        // as 男   78岁.
        tvUserInfo.setText(alarmInfo.getUsername() + "  " + alarmInfo.getUser_sex() + "   " + alarmInfo.getUser_age() + "岁");
        tvLocation.setText(alarmInfo.getAddr());
        // Without a photo address no image is loaded, and the header keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(alarmInfo.getUserimg())) {
            Glide.with(this).load(alarmInfo.getUserimg()).placeholder(R.mipmap.icon_default_header).into(iv_header);
        }
        // As in the alarm list: 101 can be gone to or cleared, 102 finished; other states are closed
        int status = alarmInfo.getStatus();
        // E.g. status 201 hides the whole button row, while 102 shows it with the clear button
        // hidden and the main button reading 结束救援.
        llButtonContainer.setVisibility(status == 101 || status == 102 ? View.VISIBLE : View.GONE);
        tvAlarmClear.setVisibility(status == 101 ? View.VISIBLE : View.GONE);
        tvMedicalWorkerOperate.setText(status == 101 ? "前往救援" : "结束救援");
        // The camera moves only when both coordinates are known; otherwise the map stays where it
        // was.
        if (alarmInfo.getGps_lat() != null && alarmInfo.getGps_lng() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(alarmInfo.getGps_lat(), alarmInfo.getGps_lng()), 16f));
        }
        showDistance();
    }

    private void showDistance() {
        // Until both the device fix and the alarm's position are known, the previous distance text
        // stays as it is.
        if (myLocation == null || alarmInfo.getGps_lat() == null || alarmInfo.getGps_lng() == null) {
            return;
        }
        float[] meters = new float[1];
        // distanceBetween writes the result in metres into meters[0].
        Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(), alarmInfo.getGps_lat(), alarmInfo.getGps_lng(), meters);
        // Under 1000 m the distance shows truncated whole metres, e.g. 356.8 gives 距您356米. From
        // 1000 m on it shows kilometres with one decimal, e.g. 2360 gives 距您2.4公里.
        tvDistance.setText(meters[0] < 1000 ? "距您" + (int) meters[0] + "米" : String.format("距您%.1f公里", meters[0] / 1000));
    }

    /**
     * An operation on this alarm, to be posted on the EventBus.
     */
    private UserOperate operate(int msgType) {
        // Only the type, alarm id and device id are set; callers add a status, cancel type or call
        // message as their operation needs.
        UserOperate userOp = new UserOperate();
        userOp.setMsg_type(msgType);
        userOp.setAlarm_uuid(alarmInfo.getAlarm_uuid());
        userOp.setImei(alarmInfo.getImei());
        return userOp;
    }

    /**
     * Asks the server for the alarm's current state; the answer comes as message 61.
     */
    private void requestAlarmDesc() {
        // Unlike the buttons, which post the UserOperate itself, this posts it wrapped in an
        // EventBusBean tagged 510.
        EventBus.getDefault().post(new EventBusBean(510, operate(510)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        // Tags are compared as Integer objects, so a tag held as any other type matches neither
        // branch.
        Object tag = eventBusBean.getTag();
        // Rather than guessing the new status locally, a 503 or 505 event leads to a fresh 510
        // request.
        if (Integer.valueOf(503).equals(tag) || Integer.valueOf(505).equals(tag)) {
            requestAlarmDesc();
        } else if (Integer.valueOf(61).equals(tag)) {
            AlarmProcedureInfo info = (AlarmProcedureInfo) eventBusBean.getData();
            // Answers about other alarms are ignored; this alarm's id must be set, since equals is
            // called on it.
            if (alarmInfo.getAlarm_uuid().equals(info.getAlarm_uuid())) {
                alarmInfo.setStatus(info.getStatus());
                alarmInfo.setAddr(info.getAddr());
                alarmInfo.setGps_lat(info.getGps_lat());
                alarmInfo.setGps_lng(info.getGps_lng());
                // showAlarm redraws the texts, the buttons, the camera and the distance from the
                // updated fields.
                showAlarm();
            }
        }
    }

    @OnClick({R.id.tv_alarm_clear, R.id.tv_medical_worker_operate, R.id.tv_call_120, R.id.iv_navi, R.id.tv_refresh,
            R.id.tv_call_phone, R.id.tv_close, R.id.tv_call_family_member, R.id.view_expand, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.tv_close:
                // Close and expand only toggle the info panel; nothing is sent.
                alarmInfoContainer.setVisibility(View.GONE);
                break;
            case R.id.view_expand:
                alarmInfoContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_refresh:
                requestAlarmDesc();
                break;
            case R.id.tv_medical_worker_operate:
                // 前往救援 (503), or 结束救援: finish with status 2 (505)
                if (alarmInfo.getStatus() == 101) {
                    EventBus.getDefault().post(operate(503));
                } else {
                    UserOperate finish = operate(505);
                    finish.setStatus(2);
                    EventBus.getDefault().post(finish);
                }
                break;
            case R.id.tv_alarm_clear:
                showAlarmClearReasons();
                break;
            case R.id.tv_call_120:
                // This only reports operation 504; no number is dialled here.
                EventBus.getDefault().post(operate(504));
                break;
            case R.id.tv_call_phone:
                call(alarmInfo.getUser_phone());
                break;
            case R.id.tv_call_family_member:
                showFamilyMembers();
                break;
            case R.id.iv_navi:
                // Navigation needs both coordinates; without them the tap does nothing.
                if (alarmInfo.getGps_lat() == null || alarmInfo.getGps_lng() == null) {
                    break;
                }
                // A null start means from where the user is
                Poi end = new Poi(alarmInfo.getAddr(), new LatLng(alarmInfo.getGps_lat(), alarmInfo.getGps_lng()), "");
                // The destination Poi carries the alarm's address as its name and an empty id.
                AmapNaviPage.getInstance().showRouteActivity(mContext, new AmapNaviParams(null, null, end, AmapNaviType.WALK, AmapPageType.NAVI), null);
                break;
        }
    }

    /**
     * Dials a phone and tells the server who calls whom (506).
     */
    private void call(String phone) {
        // The report is built inside the popup's callback, so it is posted only when that callback
        // runs, not when the popup opens.
        PopupWindowHelper.getInstance(mContext).showCallPopupWindow(phone, v -> {
            // from is the signed-in user read through App.getUser_2; to is always this alarm's
            // user, even when a family member's number is dialled.
            com.callevan.video_train.bean.UserInfo me = App.getUser_2().getUserInfo();
            AlarmInfo.Msg.Data from = new AlarmInfo.Msg.Data();
            from.setRole_id(me.getRole_id());
            from.setUser_id(me.getId());
            from.setUsername(me.getUsername());
            AlarmInfo.Msg.Data to = new AlarmInfo.Msg.Data();
            to.setRole_id(alarmInfo.getRole_id());
            to.setUser_id(alarmInfo.getUser_id());
            to.setUsername(alarmInfo.getUsername());
            AlarmInfo.Msg msg = new AlarmInfo.Msg();
            msg.setFrom(from);
            msg.setTo(to);
            UserOperate userOp = operate(506);
            userOp.setMsg(msg);
            EventBus.getDefault().post(userOp);
        });
    }

    private void showFamilyMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("alarm_uuid", alarmInfo.getAlarm_uuid());
        params.put("role_id", 2);
        // The request body is JSON holding the alarm id and role_id 2.
        requestManager.request(requestManager.mAlarmJavaRetrofitService.getUserInfoList(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<UserInfo>>() {
            @Override
            public void onSuccess(ArrayList<UserInfo> users) {
                super.onSuccess(users);
                // An empty list ends in a toast instead of an empty dialog.
                if (users.isEmpty()) {
                    Toast.makeText(mContext, "暂无家属电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each row reads name, two spaces, phone; tapping row which dials that contact
                // through call, which also posts 506.
                String[] items = new String[users.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = users.get(i).getUsername() + "  " + users.get(i).getUser_phone();
                }
                new AlertDialog.Builder(mContext).setTitle("通知家属").setItems(items, (dialog, which) -> call(users.get(which).getUser_phone())).show();
            }
        });
    }

    /**
     * 解除危险: the user picks a reason, then the alarm is cleared with status 3 (505).
     */
    private void showAlarmClearReasons() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", "cancel_type");
        requestManager.request(requestManager.mJavaRetrofitService.getAlarmClearReason(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<GlobalParams.AlarmClearReason>>(mContext) {
            @Override
            public void onSuccess(ArrayList<GlobalParams.AlarmClearReason> reasons) {
                super.onSuccess(reasons);
                // Reasons are listed in server order, and the tapped index goes back into the same
                // list to pick the cancel type.
                String[] items = new String[reasons.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = reasons.get(i).getContent();
                }
                new AlertDialog.Builder(mContext).setTitle("请选择解除危险的原因").setItems(items, (dialog, which) -> {
                    UserOperate clear = operate(505);
                    clear.setStatus(3);
                    // Only the cancel type goes with status 3; cancel_remark stays unset.
                    clear.setCancel_type(reasons.get(which).getType());
                    EventBus.getDefault().post(clear);
                }).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause, state saving and destroy must all be forwarded to MapView, as in
        // AlarmIndexFragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location callbacks for this tag stop before the map and views are destroyed.
        LocationHelper.removeTag(TAG);
        mapView.onDestroy();
    }
}
