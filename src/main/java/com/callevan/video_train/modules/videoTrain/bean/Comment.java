/*
 * Holds one video comment: the commenter's name, the commenter's image string and the comment
 * text. Each field has a plain getter and setter, with no check for null or empty values.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * One comment on a video.
 */
public class Comment implements Serializable {
    private String user_name;
    private String userimg;
    private String content;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
