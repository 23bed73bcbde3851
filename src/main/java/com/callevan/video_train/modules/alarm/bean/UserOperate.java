package com.callevan.video_train.modules.alarm.bean;

/**
 * An operation on an alarm, posted on the EventBus and sent by AlarmSocketService over the socket
 * (msg_type 501-506, 510). status 3 with cancel_type clears an alarm (505).
 */
public class UserOperate extends BaseAlarmInfo {
    private String alarm_uuid;
    private String imei;
    private Integer status;
    private Integer cancel_type;
    private String cancel_remark;
    private AlarmInfo.Msg msg;

    public void setAlarm_uuid(String alarm_uuid) {
        this.alarm_uuid = alarm_uuid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCancel_type(Integer cancel_type) {
        this.cancel_type = cancel_type;
    }

    public void setCancel_remark(String cancel_remark) {
        this.cancel_remark = cancel_remark;
    }

    public void setMsg(AlarmInfo.Msg msg) {
        this.msg = msg;
    }
}
