/*
 * Extends the base order detail with the records attached to an order: the review form, the
 * assigned attendant, the clock-in record, several Role holders for reviewers, care centre,
 * planner and previous staff, the quality user, the care plan list and the quality control forms.
 * Apart from setAttendance, which logs its argument as JSON before storing it, every accessor just
 * reads or writes a field. The care plan list holds NursingPlan records, and server_user_care_plan
 * holds a NursingForm built from the same section types.
 */
package com.callevan.video_train.modules.chx.bean;

import android.util.Log;

import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.Role;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * des: 订单详情bean
 */
public class OrderDetail extends BaseOrderDetail implements Serializable {
    //复评表
    private PrimaryAssessmentInfo review_info;
    //护理员
    private Attendant server_user;
    private ClockInInfo attendance;
    private Role care_center; //行政部
    private Role second_review_user;    //评估员（全)
    private Role first_review_user;
    private Role care_plan_user;    //护理员

    /**
     * Only 1 and 0 have a meaning per the note. The setter stores any int unchecked, and an unset
     * value reads as 0, the old-table case.
     */
    private int use_new_table; //1 新表  0 不用新表
    private NursingForm server_user_care_plan;

    private Role prev_server_user;
    private Role prev_quality_user;

    public int getUse_new_table() {
        return use_new_table;
    }

    public void setUse_new_table(int use_new_table) {
        this.use_new_table = use_new_table;
    }
    public Role getPrev_server_user() {
        return prev_server_user;
    }

    public void setPrev_server_user(Role prev_server_user) {
        this.prev_server_user = prev_server_user;
    }

    public Role getPrev_quality_user() {
        return prev_quality_user;
    }

    public void setPrev_quality_user(Role prev_quality_user) {
        this.prev_quality_user = prev_quality_user;
    }

    public PrimaryAssessmentInfo getReview_info() {
        return review_info;
    }

    public void setReview_info(PrimaryAssessmentInfo review_info) {
        this.review_info = review_info;
    }



    public ClockInInfo getAttendance() {
        return attendance;
    }

    public void setAttendance(ClockInInfo attendance) {
        // A new Gson is built on each call to turn the argument into JSON for the log under the
        // tag setAttendance. A null argument is logged as the text null and is still stored.
        Log.e("setAttendance", new Gson().toJson(attendance));
        this.attendance = attendance;
    }

    private QualityController quality_user;
    /**
     * getCare_plan returns this list itself, not a copy, so adding to or removing from the
     * returned list changes the order detail. The field is null, not empty, until it is set.
     */
    private ArrayList<NursingPlan> care_plan;   //护理记录

    private QualityControllerForm qulity_tables; //质控员表格

    public Role getFirst_review_user() {
        return first_review_user;
    }

    public void setFirst_review_user(Role first_review_user) {
        this.first_review_user = first_review_user;
    }

    public Role getCare_center() {
        return care_center;
    }

    public void setCare_center(Role care_center) {
        this.care_center = care_center;
    }

    public Role getSecond_review_user() {
        return second_review_user;
    }

    public void setSecond_review_user(Role second_review_user) {
        this.second_review_user = second_review_user;
    }


    public QualityController getQuality_user() {
        return quality_user;
    }

    public void setQuality_user(QualityController quality_user) {
        this.quality_user = quality_user;
    }

    public ArrayList<NursingPlan> getCare_plan() {
        return care_plan;
    }

    public void setCare_plan(ArrayList<NursingPlan> care_plan) {
        this.care_plan = care_plan;
    }

    public Role getCare_plan_user() {
        return care_plan_user;
    }

    public void setCare_plan_user(Role care_plan_user) {
        this.care_plan_user = care_plan_user;
    }



    public Attendant getServer_user() {
        return server_user;
    }

    public void setServer_user(Attendant server_user) {
        this.server_user = server_user;
    }

    public QualityControllerForm getQulity_tables() {
        return qulity_tables;
    }

    public void setQulity_tables(QualityControllerForm qulity_tables) {
        this.qulity_tables = qulity_tables;
    }

    public NursingForm getServer_user_care_plan() {
        return server_user_care_plan;
    }

    public void setServer_user_care_plan(NursingForm server_user_care_plan) {
        this.server_user_care_plan = server_user_care_plan;
    }
}
