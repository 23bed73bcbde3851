/*
 * Shares one AMap location client among any number of callers. init builds it once for repeating
 * high-accuracy fixes every 2000 ms and installs a single listener that passes each fix to every
 * listener registered by tag. getLocation registers a tag and starts the client if it is idle;
 * removeTag unregisters one tag, and stopLocation halts updates for all of them. init must run
 * before getLocation or stopLocation, because both dereference the static client without a null
 * check.
 */
package com.callevan.video_train.modules.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.UiSettings;
import com.amap.api.services.route.RouteSearch;

import java.util.HashMap;

public class LocationHelper {

    //声明AMapLocationClient类对象
    private static AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private static AMapLocationClientOption mLocationOption;

    /**
     * Keyed by tag, so registering again under the same tag replaces the earlier listener instead
     * of adding a second one.
     */
    private static HashMap<String, AMapLocationListener> listenerHashMap = new HashMap<>();

    private RouteSearch routeSearch;
    private UiSettings uiSettings;

    public static void init(Context context) {
        // Later init calls do nothing, so the client keeps the context from the first call.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setInterval(2000);
            mLocationOption.setOnceLocation(false);

            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    double mLat = aMapLocation.getLatitude();
                    double mLng = aMapLocation.getLongitude();

                    // Iterates over a copy, so a listener that calls removeTag or getLocation
                    // during dispatch cannot change the map mid-loop and cause a
                    // ConcurrentModificationException.
                    for (HashMap.Entry<String, AMapLocationListener> entry : new HashMap<>(listenerHashMap).entrySet()) {
                        Log.e("entry", entry.getKey());
                        entry.getValue().onLocationChanged(aMapLocation);
                    }
                }
            });
        }
    }

    public static void getLocation(String tag, AMapLocationListener listener) {
        // A null listener registers nothing but still starts the client.
        if (listener != null) {
            listenerHashMap.put(tag, listener);
        }

        // Starting is skipped when the client is already running, so extra callers only add
        // listeners.
        if (!mlocationClient.isStarted()) {
            mlocationClient.startLocation();
        }
    }

    public static void stopLocation() {

        if (mlocationClient.isStarted()) {
            mlocationClient.stopLocation();
        }
    }

    public static void removeTag(String key) {
        listenerHashMap.remove(key);
    }
}
