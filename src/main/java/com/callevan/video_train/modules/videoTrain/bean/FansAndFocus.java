/*
 * Holds one user of a fans or followed list. Every field is read-only except focus_status, whose
 * setter lets a follow or unfollow update the shown state on the same object.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A fan or followed user; focus_status 0 not followed, 1 followed, 2 mutual.
 */
public class FansAndFocus implements Serializable {
    private int author_id;
    private String author_name;
    private String author_img;
    private String desc;
    private int focus_status;

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getDesc() {
        return desc;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }
}
