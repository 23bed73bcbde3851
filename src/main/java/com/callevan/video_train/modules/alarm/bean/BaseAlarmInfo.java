package com.callevan.video_train.modules.alarm.bean;

import java.io.Serializable;

/**
 * Fields every alarm socket message shares: its type (AlarmSocketTag), the user's sid as token on
 * login (119) and the position on location reports (102). Unset fields stay null and are left out
 * of the JSON.
 */
public class BaseAlarmInfo implements Serializable {
    private int msg_type;
    private String token;
    private Double gps_lat;
    private Double gps_lng;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Double getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(Double gps_lat) {
        this.gps_lat = gps_lat;
    }

    public Double getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(Double gps_lng) {
        this.gps_lng = gps_lng;
    }
}
