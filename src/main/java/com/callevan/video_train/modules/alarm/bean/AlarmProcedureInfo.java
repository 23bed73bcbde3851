package com.callevan.video_train.modules.alarm.bean;

/**
 * Progress of one alarm's handling (socket message 61), the answer to a detail request (510):
 * its current status, address and position.
 */
public class AlarmProcedureInfo extends BaseAlarmInfo {
    private String alarm_uuid;
    private Integer status;
    private String addr;

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public Integer getStatus() {
        return status;
    }

    public String getAddr() {
        return addr;
    }
}
