/*
 * Holds one order-intention record as a serializable bean with one getter and one setter per
 * field. The setters store values unchanged, with no validation or conversion.
 */
package com.callevan.video_train.bean;

import java.io.Serializable;

public class OrderIntention implements Serializable {

    /**
     * Package-private ints that read as 0 until set, so an unset region id or status cannot be
     * told apart from a real value of 0. Other code in this package can assign them without going
     * through the setters.
     */
    int id, user_id, work_province_id, work_city_id, work_country_id, recv_status, distance;
    /**
     * Dates and times are kept as plain strings, not parsed. serve_program and
     * serve_program_names, like distance and distance_name, are separate fields: setting one never
     * updates its partner.
     */
    String serve_program, work_addr, work_date, work_start_time, work_end_time, serve_program_names
            , distance_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getWork_province_id() {
        return work_province_id;
    }

    public void setWork_province_id(int work_province_id) {
        this.work_province_id = work_province_id;
    }

    public int getWork_city_id() {
        return work_city_id;
    }

    public void setWork_city_id(int work_city_id) {
        this.work_city_id = work_city_id;
    }

    public int getWork_country_id() {
        return work_country_id;
    }

    public void setWork_country_id(int work_country_id) {
        this.work_country_id = work_country_id;
    }

    public int getRecv_status() {
        return recv_status;
    }

    public void setRecv_status(int recv_status) {
        this.recv_status = recv_status;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Stores any int, including zero or negative values; the matching distance_name text is not
     * rewritten.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getServe_program() {
        return serve_program;
    }

    public void setServe_program(String serve_program) {
        this.serve_program = serve_program;
    }

    public String getWork_addr() {
        return work_addr;
    }

    public void setWork_addr(String work_addr) {
        this.work_addr = work_addr;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getWork_start_time() {
        return work_start_time;
    }

    /**
     * The start and end times are not compared with each other, so an end earlier than the start
     * is stored as is.
     */
    public void setWork_start_time(String work_start_time) {
        this.work_start_time = work_start_time;
    }

    public String getWork_end_time() {
        return work_end_time;
    }

    public void setWork_end_time(String work_end_time) {
        this.work_end_time = work_end_time;
    }

    public String getServe_program_names() {
        return serve_program_names;
    }

    public void setServe_program_names(String serve_program_names) {
        this.serve_program_names = serve_program_names;
    }

    public String getDistance_name() {
        return distance_name;
    }

    public void setDistance_name(String distance_name) {
        this.distance_name = distance_name;
    }

}
