/*
 * Holds one care plan record as a flat bean: integer ids linking it to orders and a user, a status
 * code, signature image URLs, the service start and end as strings, remarks, and the three care
 * sections typed with NursingForm's nested classes. Every accessor only reads or writes its own
 * field, so nothing is parsed, checked or derived here. OrderDetail keeps a list of these records
 * as its care plan.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * 护理计划表
 */
public class NursingPlan implements Serializable{
    /**
     * Ids are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int id; //计划ID
    private int order_id; //订单ID
    private int chx_order_id; //陪护主订单ID
    /**
     * No status values are listed in this class. The setter accepts any int, and an unset status
     * is 0.
     */
    private int status; //状态
    /**
     * hour is stored as given with no range check, and it is 0 when never set.
     */
    private int hour;
    private String health_user_sign_img_url; //照护人员签字
    private String quality_sign_img_url;    //质控员签字
    private String care_center_sign_img_url;    //护理部签字
    private String stay_hospital_id;    //住院号
    /**
     * Timestamps stay as raw strings, and the start and end of service are each split into a
     * separate date string and time string. A caller that needs to compare or format them must
     * join and parse them, because this class never does.
     */
    private String create_datetime;
    private String update_datetime;
    private String start_serve_date;
    private String start_serve_time;
    private String end_serve_date;
    private String end_serve_time;
    private String diagnose_remark;
    private int user_id;

    /**
     * editing is not transient, so Java serialization of a plan carries its value along with the
     * data fields. It starts as false.
     */
    private boolean editing;

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChx_order_id() {
        return chx_order_id;
    }

    public void setChx_order_id(int chx_order_id) {
        this.chx_order_id = chx_order_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getEnd_serve_date() {
        return end_serve_date;
    }

    public void setEnd_serve_date(String end_serve_date) {
        this.end_serve_date = end_serve_date;
    }

    public String getEnd_serve_time() {
        return end_serve_time;
    }

    public void setEnd_serve_time(String end_serve_time) {
        this.end_serve_time = end_serve_time;
    }

    public String getHealth_user_sign_img_url() {
        return health_user_sign_img_url;
    }

    public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
        this.health_user_sign_img_url = health_user_sign_img_url;
    }

    public String getQuality_sign_img_url() {
        return quality_sign_img_url;
    }

    public void setQuality_sign_img_url(String quality_sign_img_url) {
        this.quality_sign_img_url = quality_sign_img_url;
    }

    public String getStart_serve_date() {
        return start_serve_date;
    }

    public void setStart_serve_date(String start_serve_date) {
        this.start_serve_date = start_serve_date;
    }

    public String getStart_serve_time() {
        return start_serve_time;
    }

    public void setStart_serve_time(String start_serve_time) {
        this.start_serve_time = start_serve_time;
    }

    public String getCare_center_sign_img_url() {
        return care_center_sign_img_url;
    }

    public void setCare_center_sign_img_url(String care_center_sign_img_url) {
        this.care_center_sign_img_url = care_center_sign_img_url;
    }

    public String getStay_hospital_id() {
        return stay_hospital_id;
    }

    public void setStay_hospital_id(String stay_hospital_id) {
        this.stay_hospital_id = stay_hospital_id;
    }

    //护理问题描述
    public String getDiagnose_remark() {
        return diagnose_remark;
    }

    public void setDiagnose_remark(String diagnose_remark) {
        this.diagnose_remark = diagnose_remark;
    }

    /**
     * These three section fields reuse NursingForm's nested types. The setters store the
     * reference, not a copy, so one section object can be held by both a NursingForm and a plan,
     * and a change made through one holder shows in the other.
     */
    private NursingForm.BasicNursing basic_care_info;
    public NursingForm.BasicNursing getBasic_care_info() {
        return basic_care_info;
    }

    public void setBasic_care_info(NursingForm.BasicNursing basic_care_info) {
        this.basic_care_info = basic_care_info;
    }
    private NursingForm.MedicalNursing pro_medical_care_info;
    public NursingForm.MedicalNursing getPro_medical_care_info() {
        return pro_medical_care_info;
    }

    public void setPro_medical_care_info(NursingForm.MedicalNursing pro_medical_care_info) {
        this.pro_medical_care_info = pro_medical_care_info;
    }
    private NursingForm.ProNursing pro_care_info;
    public NursingForm.ProNursing getPro_care_info() {
        return pro_care_info;
    }
    public void setPro_care_info(NursingForm.ProNursing pro_care_info) {
        this.pro_care_info = pro_care_info;
    }
    private boolean is_off;

    /**
     * The getter follows the JavaBeans boolean pattern of is plus the capitalised name. isIs_off
     * therefore maps back to a property named is_off, which matches the field.
     */
    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

}
