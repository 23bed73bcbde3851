package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * One FAQ entry: its title and the page that answers it.
 */
public class Faq implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
