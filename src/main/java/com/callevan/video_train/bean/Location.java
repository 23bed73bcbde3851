package com.callevan.video_train.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Region ids and names of an address (province, city, county, street) plus its detail line,
 * shared by the insurant, agent, care station and clock-in beans.
 */
public class Location implements Serializable {
    private Integer province_id;
    private Integer city_id;
    private Integer county_id;
    private Integer street_id; // 乡镇或街道
    private String provname;
    private String cityname;
    private String countyname;
    private String streetname;
    private String addr; // 详细地址

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public void setCounty_id(Integer county_id) {
        this.county_id = county_id;
    }

    public void setStreet_id(Integer street_id) {
        this.street_id = street_id;
    }

    public void setProvname(String provname) {
        this.provname = provname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Province, city, county and street names joined without separator, empty parts skipped.
     */
    public String getLocation() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{provname, cityname, countyname, streetname}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
