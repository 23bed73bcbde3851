/*
 * Shows the alarm home: the current address, a map centred on the user, the weather for the user's
 * city, and a shortcut to the alarm being handled. The fragment binds AlarmSocketService in
 * onCreate and unbinds it in onDestroy. Once connected it calls init on the service and keeps the
 * binder, whose alarm target the check-alarm click reads. Location updates arrive through
 * LocationHelper under this fragment's tag; they move the map and start a weather request only
 * when the city changes. The MapView receives each lifecycle call it needs from the matching
 * override.
 */
package com.callevan.video_train.modules.alarm.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.bean.Weather;
import com.callevan.video_train.modules.alarm.activity.AlarmLocationActivity;
import com.callevan.video_train.modules.alarm.service.AlarmSocketService;
import com.callevan.video_train.modules.location.LocationHelper;
import com.callevan.video_train.network.BaseObserverImpl;
import com.google.android.material.tabs.TabLayout;

/**
 * Alarm home: where the user is (address, weather, map), the tab strip and pager that its host
 * TotalAlarmActivity fills with an AlarmListFragment per alarm status, and the alarm socket
 * (AlarmSocketService, bound while this screen lives). "Check alarm" opens the alarm being handled.
 */
public class AlarmIndexFragment extends BaseFragmentImpl {
    private static final String TAG = "AlarmIndexFragment";

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ll_map_view_container)
    LinearLayout llMapViewContainer;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private AMap aMap;
    /**
     * The city the weather was last loaded for. It starts as null, so the first located city that
     * has a name always loads.
     */
    private String city;
    /**
     * Null until the service connects and again after it disconnects; the click handler checks for
     * that.
     */
    private AlarmSocketService.SocketBinder socketBinder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            socketBinder = (AlarmSocketService.SocketBinder) service;
            // init runs each time the connection is established, not only the first time.
            socketBinder.getService().init();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            socketBinder = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_index;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here rather than in onViewCreated keeps the socket for the fragment's whole
        // life, across view recreation; it is paired with unbindService in onDestroy.
        mContext.bindService(new Intent(mContext, AlarmSocketService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MapView must receive onCreate with the saved state before getMap is used and the camera
        // is moved.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        LocationHelper.getLocation(TAG, location -> {
            // A fix of exactly 0,0 counts as no fix and leaves the address, map and weather
            // unchanged.
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }
            tvLocation.setText(location.getAddress());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16f));
            // Weather is asked once per city
            if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals(city)) {
                city = location.getCity();
                loadWeather();
            }
        });
    }

    private void loadWeather() {
        requestManager.request(requestManager.mRetrofitService.getWeather(city), new BaseObserverImpl<Weather>() {
            @Override
            public void onSuccess(Weather weather) {
                super.onSuccess(weather);
                // Shows the sky, a space, then the temperature with ℃ appended, e.g. 晴 and 25 give
                // 晴 25℃.
                tvWeather.setText(weather.getWeather() + " " + weather.getTemperature() + "℃");
            }
        });
    }

    @OnClick(R.id.ll_check_alarm)
    public void onViewClicked() {
        // Without a bound service or a current alarm target there is nothing to open, so only a
        // toast appears.
        if (socketBinder != null && socketBinder.getAlarmTarget() != null) {
            AlarmLocationActivity.show(mContext, socketBinder.getAlarmTarget());
        } else {
            Toast.makeText(mContext, "暂无需要处理的救援", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Stops location callbacks for this tag before the views they write to are gone.
        LocationHelper.removeTag(TAG);
        mapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the bindService call in onCreate.
        mContext.unbindService(connection);
    }
}
