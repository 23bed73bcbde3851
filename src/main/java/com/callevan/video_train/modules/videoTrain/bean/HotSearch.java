/*
 * Holds a single keyword, which can only be read, through its getter.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A hot search keyword.
 */
public class HotSearch implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
