// Stand-in for AMap's AmapNaviPage (com.amap.api:navi-3dmap). There is no navigation engine here,
// so opening the route page reports, on the main thread, that navigation could not start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onInitNaviFailure);
    }
}
