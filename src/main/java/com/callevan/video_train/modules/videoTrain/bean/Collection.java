/*
 * Holds one video collection's display data: title, cover image, description, type, author,
 * counters, study progress, latest update and an is_off flag. The accessors are uneven. desc,
 * type_id and is_off have setters but no getters, so this class can write them but never read them
 * back. id, title and image have both. The type name, author fields, counters and update fields
 * have only getters.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A video collection (合集) with its author and counters.
 */
public class Collection implements Serializable {
    private int id;
    private String collection_title;
    private String collection_img;
    private String desc;
    private int type_id;
    private String type_name;
    private int author_id;
    private String author_name;
    private String author_img;
    /**
     * Both counts are stored values; nothing in this class changes them when videos are added or
     * played.
     */
    private int video_count;
    private int play_count;
    /**
     * A plain int with no range checked here.
     */
    private int study_progress;
    private String update_content;
    private String update_datetime;
    /**
     * Only a setter exists, so the value set cannot be read through this class.
     */
    private boolean is_off;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollection_title() {
        return collection_title;
    }

    public void setCollection_title(String collection_title) {
        this.collection_title = collection_title;
    }

    public String getCollection_img() {
        return collection_img;
    }

    public void setCollection_img(String collection_img) {
        this.collection_img = collection_img;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public int getVideo_count() {
        return video_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getStudy_progress() {
        return study_progress;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }
}
