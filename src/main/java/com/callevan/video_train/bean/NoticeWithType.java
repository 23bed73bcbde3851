/*
 * Holds one notice category with its two icon URLs, a read flag, an unread count and a list of
 * child notices, as a serializable bean with plain accessors. All fields are independent of one
 * another: nothing is derived or kept in sync.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeWithType implements Serializable {

    private int type_id;
    private String icon_url_act;
    private String icon_url_no_act;
    private String inform_type;
    private boolean is_read;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getIcon_url_act() {
        return icon_url_act;
    }

    public void setIcon_url_act(String icon_url_act) {
        this.icon_url_act = icon_url_act;
    }

    public String getIcon_url_no_act() {
        return icon_url_no_act;
    }

    public void setIcon_url_no_act(String icon_url_no_act) {
        this.icon_url_no_act = icon_url_no_act;
    }

    public String getInform_type() {
        return inform_type;
    }

    public void setInform_type(String inform_type) {
        this.inform_type = inform_type;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Notice must be serializable for
     * an instance holding children to serialize.
     */
    public ArrayList<Notice> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Notice> children) {
        this.children = children;
    }

    private ArrayList<Notice> children;

    public int getNo_read_number() {
        return no_read_number;
    }

    public void setNo_read_number(int no_read_number) {
        this.no_read_number = no_read_number;
    }

    /**
     * Set directly, not counted from children, so it can disagree with is_read or with the unread
     * entries in the list.
     */
    private int no_read_number;

    /**
     * The isIs_ prefix follows the JavaBeans rule for boolean getters, so introspection exposes
     * the property as is_read.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }


}
