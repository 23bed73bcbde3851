/*
 * Serializable record of an author's id, name, image and description together with a focus status
 * flag, with plain getters and setters and no checks on any value.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

public class FocusStatus implements Serializable {
    private int id;
    private int author_id;
    private String author_name;
    private String author_img;
    private String desc;
    /**
     * Kept as a bare int. No values are defined or checked here, so what each number means rests
     * with the code that sets and reads it.
     */
    private int focus_status;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public int getFocus_status() {
        return focus_status;
    }

}
