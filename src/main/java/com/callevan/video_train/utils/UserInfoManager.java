package com.callevan.video_train.utils;

import com.callevan.video_train.bean.User;
import com.callevan.video_train.modules.videoTrain.bean.Major;

import java.util.ArrayList;

/**
 * Holds the signed-in user and the majors they signed up for, for the life of the process.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private User user;
    private ArrayList<Major> majors = new ArrayList<>();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Major> getMajors() {
        return majors;
    }

    public void setMajors(ArrayList<Major> majors) {
        this.majors = majors;
    }

    /**
     * Forgets the user and the majors.
     */
    public void logout() {
        user = null;
        majors = new ArrayList<>();
    }
}
