// Stand-in for AMap's location SDK (it needs AMap's servers): receives fixes from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
