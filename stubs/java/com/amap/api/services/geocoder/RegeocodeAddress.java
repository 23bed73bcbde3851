// Stand-in for AMap's search SDK: an address from Android's Geocoder.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getFormatAddress() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    public String getProvince() {
        return orEmpty(address.getAdminArea());
    }

    public String getCity() {
        return orEmpty(address.getLocality());
    }

    public String getDistrict() {
        return orEmpty(address.getSubLocality());
    }

    public String getTownship() {
        return orEmpty(address.getThoroughfare());
    }
}
