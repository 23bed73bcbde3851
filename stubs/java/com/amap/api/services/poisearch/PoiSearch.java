// Stand-in for AMap's search SDK (it needs AMap's servers): a keyword search through Android's
// Geocoder (keyword within the city), answered on the main thread with AMap's success code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;

        /**
         * The type is dropped, so unlike AMap's search the results are not limited to that
         * category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(() -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            int code = 1000;
            try {
                // Keyword and city go to Android's Geocoder as one place name, not to AMap's POI
                // search.
                String name = query.city == null || query.city.isEmpty() ? query.keyword : query.city + query.keyword;
                List<Address> found = new Geocoder(context).getFromLocationName(name, query.pageSize);
                for (Address a : found == null ? new ArrayList<Address>() : found) {
                    pois.add(new PoiItem(a));
                }
            } catch (IOException e) {
                code = 1800;
            }
            int answer = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onPoiSearched(new PoiResult(pois), answer);
            });
        }).start();
    }
}
