/*
 * Event wrapper that pairs a tag with an optional payload. The tag is a String or a boxed Integer
 * depending on the constructor used, and the one-argument constructors leave data null.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;

public class EventBusBean implements Serializable {
    private Object tag;
    private Object data;

    public EventBusBean(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public EventBusBean(int tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public EventBusBean(String tag) {
        this.tag = tag;
    }

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
