/*
 * Holds one team member's id, name, phone and avatar image string for display. The fields can only
 * be read, through getters.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * 团队成员
 */
public class TeamMemberInfo implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String user_img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_img() {
        return user_img;
    }
}
