// Stand-in for AMap's INaviInfoCallback (com.amap.api:navi-3dmap): what the navigation page reports.
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {
    /**
     * The stub's AmapNaviPage calls only this; AMap's page also reports routes and progress
     * through the others.
     */
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulatorNavi);

    void onStartNavi(int naviType);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int pageType);

    void onStrategyChanged(int strategy);

    View getCustomMiddleView();

    View getCustomNaviBottomView();

    View getCustomNaviView();

    void onArrivedWayPoint(int wayId);

    void onMapTypeChanged(int mapType);

    void onScaleAutoChanged(boolean isScaleAuto);

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);
}
