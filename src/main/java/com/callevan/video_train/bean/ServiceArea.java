/*
 * Holds one service-area record as a serializable bean. Private fields are reached only through
 * setters and getters that store and return values unchanged.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;

public class ServiceArea implements Serializable {

    private int city_id;
    private String update_datetime;
    /**
     * Stored only; no code here sorts by it or checks it for uniqueness, so duplicates and gaps
     * are possible.
     */
    private int orderno;
    private int id;
    private String create_datetime;
    private int health_user_id;
    private boolean is_off;
    /**
     * The province, city and country ids are independent ints, each defaulting to 0, and nothing
     * checks that they refer to a consistent place.
     */
    private int country_id;
    private int prov_id;
    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }
    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }
    /**
     * Uses the get prefix for a boolean, which JavaBeans introspection accepts, so the property
     * name is still is_off. It reads false until set.
     */
    public boolean getIs_off() {
        return is_off;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }


    public void setProv_id(int prov_id) {
        this.prov_id = prov_id;
    }
    public int getProv_id() {
        return prov_id;
    }


    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }
    public int getCountry_id() {
        return country_id;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }
    public String getCreate_datetime() {
        return create_datetime;
    }


    /**
     * Stores any int without checks; a value of 0 is indistinguishable from an unset field.
     */
    public void setHealth_user_id(int health_user_id) {
        this.health_user_id = health_user_id;
    }
    public int getHealth_user_id() {
        return health_user_id;
    }


    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
    public int getCity_id() {
        return city_id;
    }


    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }
    public int getOrderno() {
        return orderno;
    }

}
