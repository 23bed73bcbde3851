package com.callevan.video_train.modules.alarm.bean;

import java.io.Serializable;

/**
 * A contact of an alarm's user (a family member) as getUserInfoList returns it.
 */
public class UserInfo implements Serializable {
    private String username;
    private String user_phone;
    private String userimg;

    public String getUsername() {
        return username;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUserimg() {
        return userimg;
    }
}
