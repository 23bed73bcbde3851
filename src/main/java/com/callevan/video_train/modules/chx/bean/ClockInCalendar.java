package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * One day of the clock-in calendar; status 1-4 picks its colour
 */
public class ClockInCalendar implements Serializable {
    // id -1 marks a padding day of the previous or next month
    private int id;
    private String date;
    private int status;
    private int attendance_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public int getAttendance_id() {
        return attendance_id;
    }
}
