// Stand-in for AMap's location SDK (it needs a device and AMap's servers): hands on to Android's
// LocationManager and reports each fix, with its address, to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        started = true;
        // This stub maps Hight_Accuracy to GPS alone, unlike AMap's SDK, which mixes network and
        // GPS positioning in that mode.
        String provider = option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(last));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressWarnings("MissingPermission")
    public AMapLocation getLastKnownLocation() {
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return last == null ? null : new AMapLocation(context, last);
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        if (option.once) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(context, fix));
        }
    }
}
