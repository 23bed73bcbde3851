/*
 * Models one remark category by name together with its tags, each tag an id-name pair. Only
 * getters exist, and getTags returns the stored list itself.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单备注标签: a category and its tags
 */
public class Remark implements Serializable {
    private String cate_name;
    private ArrayList<Tag> tags;

    public String getCate_name() {
        return cate_name;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public static class Tag implements Serializable {
        private int tag_id;
        private String tag_name;

        public int getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
