/*
 * Describes a nursing station as a Location subtype with its own id, type code, organ id, name,
 * image, description, timestamps, an is_off flag and a distance string. The accessors only read
 * and write fields, so distance is stored as text and is never computed here from the location.
 */
package com.callevan.video_train.modules.chx.bean;

import com.callevan.video_train.bean.Location;

import java.io.Serializable;

/**
 * 护理站
 */
public class NursingStation extends Location implements Serializable{
    private int id;
    /**
     * center_type is an int code stored unchecked, with a default of 0. Its values are not listed
     * here.
     */
    private int center_type;
    private int organ_id;
    private String update_datetime;
    private String name;
    private String img;
    private String create_datetime;
    private String desc;
    private boolean is_off;
    /**
     * distance is kept as a String, so comparing two values as text orders them by characters, not
     * by size. For example, "10" sorts before "9".
     */
    private String distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCenter_type() {
        return center_type;
    }

    public void setCenter_type(int center_type) {
        this.center_type = center_type;
    }

    public int getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(int organ_id) {
        this.organ_id = organ_id;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
