// Stand-in for AMap's search SDK: a place found by PoiSearch (an address from Android's Geocoder).
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {
    private final Address address;

    public PoiItem(Address address) {
        this.address = address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(address.getLatitude(), address.getLongitude());
    }

    public String getSnippet() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    public String getProvinceName() {
        return address.getAdminArea();
    }

    public String getCityName() {
        return address.getLocality();
    }

    public String getAdName() {
        return address.getSubLocality();
    }
}
