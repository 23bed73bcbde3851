/*
 * Describes one row of the not-yet-clocked-in list: the served person's name, address and
 * insurance type, plus the staff member's role id, name, image and phone. Only getters exist.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * Staff who have not clocked in today
 */
public class ReminAttendance implements Serializable {
    private String served_name;
    private String receiver_addr;
    private String insurant_type_name;
    /**
     * A bare int; this class maps it to no role name.
     */
    private int role_id;
    private String health_user_name;
    private String img;
    private String phone;

    public String getServed_name() {
        return served_name;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public String getInsurant_type_name() {
        return insurant_type_name;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getHealth_user_name() {
        return health_user_name;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }
}
