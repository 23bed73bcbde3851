// Stand-in for AMap's location SDK: a fix from Android's LocationManager with its address from
// Android's Geocoder (empty when the Geocoder knows none).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;

public class AMapLocation extends Location {
    private String address = "";
    private String city = "";

    public AMapLocation(Context context, Location fix) {
        super(fix);
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                city = a.getLocality() == null ? "" : a.getLocality();
                address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : city;
            }
        } catch (Exception e) {
            // no geocoder answer: the fix comes without an address
        }
    }

    public String getAddress() {
        return address;
    }

    // Only fixes are reported, so a reported location never carries an error.
    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return city;
    }
}
