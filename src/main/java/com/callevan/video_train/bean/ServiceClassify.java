/*
 * Holds one service category as the server sends it: its id, display name and icon address, read
 * through getters only.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * One service category with its icon.
 */
public class ServiceClassify implements Serializable {
    private int id;
    private String name;
    private String icon_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
