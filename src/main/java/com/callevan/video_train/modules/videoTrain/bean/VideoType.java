package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A video type a teacher can give a collection.
 */
public class VideoType implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
