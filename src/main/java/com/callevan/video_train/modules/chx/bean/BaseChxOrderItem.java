/*
 * Carries the display fields that order and draft list rows share: an id, the served person's
 * name, the address, the insurance type name and an image string. Only getters exist, so nothing
 * in this class writes these fields.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * Fields shared by order and draft list items
 */
public class BaseChxOrderItem implements Serializable {
    private int id;
    private String served_name;
    private String receiver_addr;
    private String insurant_type_name;
    private String img;

    public int getId() {
        return id;
    }

    public String getServed_name() {
        return served_name;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public String getInsurant_type_name() {
        return insurant_type_name;
    }

    public String getImg() {
        return img;
    }
}
