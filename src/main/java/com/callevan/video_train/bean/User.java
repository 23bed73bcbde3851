package com.callevan.video_train.bean;

import com.callevan.video_train.modules.videoTrain.bean.Major;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user as login answers it: the token for later requests, the session id the alarm
 * socket logs in with, the profile and the majors the user signed up for.
 */
public class User implements Serializable {
    private String token;
    private String sid;
    private UserInfo userInfo;
    private ArrayList<Major> profession_list;

    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<Major> getProfession_list() {
        return profession_list;
    }
}
