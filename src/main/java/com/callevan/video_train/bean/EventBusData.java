package com.callevan.video_train.bean;

/**
 * EventBus message: an int tag telling subscribers what happened (e.g. 20000 like toggled,
 * 20002 follow changed, 20015 WeChat payment done) and optional data for it.
 */
public class EventBusData {
    private int tag;
    private Object data;

    public EventBusData(int tag) {
        this.tag = tag;
    }

    public EventBusData(int tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
