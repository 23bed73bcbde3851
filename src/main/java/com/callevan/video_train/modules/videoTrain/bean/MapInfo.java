/*
 * Holds a picked location as coordinates plus the address split into province, city, district,
 * township and full address. Every field has both a getter and a setter, so a caller can fill it
 * piece by piece; doubles that are never set read 0.0 and strings read null.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A picked map location; country holds the district.
 */
public class MapInfo implements Serializable {
    /**
     * A point that was never set reads 0.0, 0.0, which is itself a valid coordinate, so these two
     * fields alone cannot show that no point was picked.
     */
    private double lat;
    private double lon;
    private String province;
    private String city;
    private String country;
    private String townShip;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTownShip() {
        return townShip;
    }

    public void setTownShip(String townShip) {
        this.townShip = townShip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
