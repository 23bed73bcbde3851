// Stand-in for AMap's AmapPageType (com.amap.api:navi-3dmap): which navigation page opens.
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
