package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * One message of the notice centre; its content carries the text and the push payload that
 * decides which screen a tap opens.
 */
public class Notice implements Serializable {
    private int id;
    private int children_type_id;
    private String children_type_name;
    private String icon_url;
    private boolean is_read;
    private String create_datetime;
    private NoticeContent content;

    public int getId() {
        return id;
    }

    public int getChildren_type_id() {
        return children_type_id;
    }

    public String getChildren_type_name() {
        return children_type_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public NoticeContent getContent() {
        return content;
    }

    /**
     * Body of a notice.
     */
    public static class NoticeContent implements Serializable {
        private String content;
        private Object extras; // push payload, read as PushMessage

        public String getContent() {
            return content;
        }

        public Object getExtras() {
            return extras;
        }
    }
}
