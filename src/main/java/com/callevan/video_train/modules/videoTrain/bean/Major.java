/*
 * Holds one major with fields filled from two different APIs. All six fields are read-only through
 * getters, so a field that is never set keeps its Java default of 0 or null.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A major (profession): id/title from the video API, typeId/typeName/price/schedule from the train API.
 */
public class Major implements Serializable {
    private int id;
    private String title;
    private int typeId;
    private String typeName;
    private String price;
    private int schedule;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPrice() {
        return price;
    }

    public int getSchedule() {
        return schedule;
    }
}
