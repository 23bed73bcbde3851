/*
 * Holds one quality-control clock-in visit: the attendance record, photo and signature url
 * strings, the next inspection time, and three filled-in forms. Fields that carry several images
 * are single strings, and this class never splits them. The patrol and self-check tables reuse the
 * form types nested in QualityControllerForm, so both classes share one shape for those forms.
 */
package com.callevan.video_train.modules.chx.bean;

public class QualityControllerClockInRecord implements ClockInInfo.ClockInInfoInterface {
    /**
     * The attendance data for the visit, kept by reference; it is null until setAttendance is
     * called.
     */
    private ClockInInfo attendance;
    /**
     * For example, four urls joined as u1,u2,u3,u4 arrive as one string; nothing here parses the
     * string or checks how many urls it holds.
     */
    private String insurant_img_urls;//映像采集，四个url字符串，逗号间隔显示四张轮播
    private String agent_sign_img_url;//代办员签名图片
    private String health_user_sign_img_url;//工作人员（保洁员等）签名图片
    /**
     * Held as one String, so the two image urls and the video url share a single value, with no
     * separator rule enforced in code; the same applies to server_img_urls.
     */
    private String together_img_urls;//与代办员合照，存在有两个url，下面一个视频
    private String server_img_urls;//与保洁员等，存在有两个url，下面一个视频
    private String quality_sign_img_url;//质控员自己签名
    /**
     * Kept as text rather than a date type, so its format is whatever the caller set, and nothing
     * here parses or compares it.
     */
    private String next_check_datetime;//下一次巡检时间

    /**
     * A single FormQuestion, while the two tables below use the structured types from
     * QualityControllerForm.
     */
    private FormQuestion quality_table;//第一次回访信息核实表
    private QualityControllerForm.InspectionRecordForm patrol_table;//回访巡检记录表
    private QualityControllerForm.CheckSelfForm self_check_table;//质控员自查表

    public String getHealth_user_sign_img_url() {
        return health_user_sign_img_url;
    }

    public void setHealth_user_sign_img_url(String health_user_sign_img_url) {
        this.health_user_sign_img_url = health_user_sign_img_url;
    }

    public String getAgent_sign_img_url() {
        return agent_sign_img_url;
    }

    public void setAgent_sign_img_url(String agent_sign_img_url) {
        this.agent_sign_img_url = agent_sign_img_url;
    }

    public ClockInInfo getAttendance() {
        return attendance;
    }

    public void setAttendance(ClockInInfo attendance) {
        this.attendance = attendance;
    }

    public String getInsurant_img_urls() {
        return insurant_img_urls;
    }

    public void setInsurant_img_urls(String insurant_img_urls) {
        this.insurant_img_urls = insurant_img_urls;
    }

    public String getTogether_img_urls() {
        return together_img_urls;
    }

    public void setTogether_img_urls(String together_img_urls) {
        this.together_img_urls = together_img_urls;
    }

    public String getServer_img_urls() {
        return server_img_urls;
    }

    public void setServer_img_urls(String server_img_urls) {
        this.server_img_urls = server_img_urls;
    }

    public String getQuality_sign_img_url() {
        return quality_sign_img_url;
    }

    public void setQuality_sign_img_url(String quality_sign_img_url) {
        this.quality_sign_img_url = quality_sign_img_url;
    }

    public String getNext_check_datetime() {
        return next_check_datetime;
    }

    public void setNext_check_datetime(String next_check_datetime) {
        this.next_check_datetime = next_check_datetime;
    }

    public FormQuestion getQuality_table() {
        return quality_table;
    }

    public void setQuality_table(FormQuestion quality_table) {
        this.quality_table = quality_table;
    }

    public QualityControllerForm.InspectionRecordForm getPatrol_table() {
        return patrol_table;
    }

    public void setPatrol_table(QualityControllerForm.InspectionRecordForm patrol_table) {
        this.patrol_table = patrol_table;
    }

    public QualityControllerForm.CheckSelfForm getSelf_check_table() {
        return self_check_table;
    }

    public void setSelf_check_table(QualityControllerForm.CheckSelfForm self_check_table) {
        this.self_check_table = self_check_table;
    }
}
