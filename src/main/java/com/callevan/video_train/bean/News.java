package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * One news row: title, brief, cover image and the page it opens.
 */
public class News implements Serializable {
    private String title;
    private String brief;
    private String img_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }
}
