/*
 * Holds one order-receiving status record as a serializable bean with paired setters and getters.
 * The fields are private and each setter stores its value without checks.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;

public class ReceiveOrderStatus implements Serializable {

    private int user_id;
    private String update_datetime;
    private int recv_status;
    private int id;
    private String create_datetime;
    /**
     * An int that reads as 0 when unset; no code here links it to any other record.
     */
    private int recv_ord_int_id;
    /**
     * Reads as false until set. Its getter uses the get prefix rather than is, which JavaBeans
     * introspection also accepts for a boolean, so the property is still is_off.
     */
    private boolean is_off;
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public int getUser_id() {
        return user_id;
    }


    /**
     * Both datetime fields are strings stored verbatim; nothing orders or compares them.
     */
    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }
    public String getUpdate_datetime() {
        return update_datetime;
    }


    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }


    public void setRecv_status(int recv_status) {
        this.recv_status = recv_status;
    }
    public int getRecv_status() {
        return recv_status;
    }


    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }
    public String getCreate_datetime() {
        return create_datetime;
    }


    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }
    public boolean getIs_off() {
        return is_off;
    }


    public void setRecv_ord_int_id(int recv_ord_int_id) {
        this.recv_ord_int_id = recv_ord_int_id;
    }
    public int getRecv_ord_int_id() {
        return recv_ord_int_id;
    }

}
