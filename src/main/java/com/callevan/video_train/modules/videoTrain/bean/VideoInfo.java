/*
 * Holds one short video's data: media URL, cover and size, the author and follow state, counts of
 * likes, comments, shares and plays, the watch record and the local play position. Fields that
 * have setters can be edited in place, so a like, a follow, an edit or an upload result can update
 * an item that is already shown. id, type_id, the author fields, shared_count, play_count and
 * watch_datetime have getters only and keep the values they were loaded with.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * One short video as the video API returns it; progress is the local play position in ms.
 */
public class VideoInfo implements Serializable {
    private int id;
    private String title;
    private String desc;
    private String video_url;
    private String video_img;
    private String video_yunid;
    private int width;
    private int height;
    /**
     * duration and size are longs, unlike the int width and height, so values above 2^31-1 fit in
     * them.
     */
    private long duration;
    private long size;
    private int type_id;
    private int collection_id;
    private int author_id;
    private String author_name;
    private String author_img;
    private int focus_status;
    private boolean is_my_like;
    private boolean is_off;
    /**
     * Counts are plain ints; setLove_count and setComment_count let a caller change the shown
     * count in place, while shared_count and play_count can only be read.
     */
    private int love_count;
    private int comment_count;
    private int shared_count;
    private int play_count;
    /**
     * Stored separately from progress, so setting one of them never changes the other.
     */
    private float watch_progress;
    private String watch_datetime;
    /**
     * An int of milliseconds holds up to 2^31-1 ms, about 24.8 days, which is far beyond any short
     * video; a video that was never played reads 0, the start.
     */
    private int progress;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public void setVideo_yunid(String video_yunid) {
        this.video_yunid = video_yunid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType_id() {
        return type_id;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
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

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public boolean getIs_my_like() {
        return is_my_like;
    }

    public void setIs_my_like(boolean is_my_like) {
        this.is_my_like = is_my_like;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    public int getLove_count() {
        return love_count;
    }

    public void setLove_count(int love_count) {
        this.love_count = love_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getShared_count() {
        return shared_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public float getWatch_progress() {
        return watch_progress;
    }

    public void setWatch_progress(float watch_progress) {
        this.watch_progress = watch_progress;
    }

    public String getWatch_datetime() {
        return watch_datetime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
