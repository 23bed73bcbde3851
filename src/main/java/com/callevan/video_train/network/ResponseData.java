package com.callevan.video_train.network;

/**
 * The envelope every API answers with: a result code (0 is OK), a message for the user and the
 * payload.
 */
public class ResponseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
