// Stand-in for AMap's search SDK (it needs AMap's servers): reverse geocoding through Android's
// Geocoder, answered on the main thread with AMap's success code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;
    private static final int FAILED = 1800;
    private final Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeResult result = null;
            try {
                // Ignores the query's radius and coordinate type and takes Android's first match;
                // AMap's search uses them.
                List<Address> found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result = new RegeocodeResult(query, new RegeocodeAddress(found.get(0)));
                }
            } catch (IOException e) {
                // answered below as a failure
            }
            RegeocodeResult answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onRegeocodeSearched(answer, answer == null ? FAILED : SUCCESS);
            });
        }).start();
    }
}
