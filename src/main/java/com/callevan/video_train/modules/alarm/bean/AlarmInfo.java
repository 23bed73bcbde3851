/*
 * Carries one alarm as the alarm list and the socket messages deliver it. To the shared message
 * fields of BaseAlarmInfo it adds the alarm and device ids, the user in distress, the address, the
 * time, the status and the cancel details. Status and address have setters, and position comes
 * from the base class, so a progress answer can update an alarm in place; alarmTarget links one
 * alarm to another. The nested Msg pair names the sender and receiver of an operation and has
 * setters only.
 */
package com.callevan.video_train.modules.alarm.bean;

import java.io.Serializable;

/**
 * One alarm (rescue request) as the alarm list and the socket messages 51-62 carry it. On a
 * finish message (57) role_id and username name who finished it, and alarmTarget is the alarm
 * being handled, set by AlarmSocketService.
 * status: 101 待前往, 102 已前往, 201 救援成功, 202 救援失败, 301 已取消.
 */
public class AlarmInfo extends BaseAlarmInfo {
    private String alarm_uuid;
    private String imei;
    private int user_id;
    /**
     * Boxed, so a missing role stays null instead of reading as 0.
     */
    private Integer role_id;
    private String username;
    private String user_sex;
    private int user_age;
    private String user_phone;
    private String userimg;
    private String life;
    private String addr;
    private String create_datetime;
    /**
     * Boxed, so it can be absent; AlarmLocationFragment unboxes it to int when it compares it, so
     * it must be set there.
     */
    private Integer status;
    private String cancel_type_name;
    private String cancel_remark;
    private AlarmInfo alarmTarget;

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public String getImei() {
        return imei;
    }

    public int getUser_id() {
        return user_id;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public int getUser_age() {
        return user_age;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getLife() {
        return life;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCancel_type_name() {
        return cancel_type_name;
    }

    public String getCancel_remark() {
        return cancel_remark;
    }

    public AlarmInfo getAlarmTarget() {
        return alarmTarget;
    }

    public void setAlarmTarget(AlarmInfo alarmTarget) {
        this.alarmTarget = alarmTarget;
    }

    /**
     * Who sends an operation to whom (e.g. a call, 506).
     */
    public static class Msg implements Serializable {
        /**
         * Both ends are filled by AlarmLocationFragment.call: from is the signed-in user and to is
         * the alarm's user.
         */
        private Data from;
        private Data to;

        public void setFrom(Data from) {
            this.from = from;
        }

        public void setTo(Data to) {
            this.to = to;
        }

        /**
         * One party of an operation: its user id, role id and username, all set through setters.
         */
        public static class Data implements Serializable {
            private int user_id;
            private Integer role_id;
            private String username;

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setRole_id(Integer role_id) {
                this.role_id = role_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
