// Stand-in for AMap's AmapNaviType (com.amap.api:navi-3dmap): how the user travels.
package com.amap.api.navi;

public enum AmapNaviType {
    WALK
}
