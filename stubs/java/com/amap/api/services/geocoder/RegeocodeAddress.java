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

    /** The township (街道, 镇, 乡): no field of Android's Address, it follows the district in the address line. */
    public String getTownship() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.+?(街道|镇|乡))").matcher(
                getFormatAddress().replace(getProvince(), "").replace(getCity(), "").replace(getDistrict(), ""));
        return m.find() ? m.group(1) : "";
    }
}
