// Stand-in for AMap's AMapNaviLocation (com.amap.api:navi-3dmap): a position during navigation.
// Named by INaviInfoCallback only; this stand-in navigates nowhere, so none is made.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
