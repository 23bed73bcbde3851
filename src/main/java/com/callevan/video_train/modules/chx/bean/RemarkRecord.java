/*
 * Holds one saved order remark: its id, a timestamp string, the free text, and the names of its
 * attached tags, kept as plain strings rather than Tag objects.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单备注记录
 */
public class RemarkRecord implements Serializable {
    private int id;
    private String datetime;
    private String content;
    private ArrayList<String> tag_names;

    public int getId() {
        return id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getTag_names() {
        return tag_names;
    }
}
