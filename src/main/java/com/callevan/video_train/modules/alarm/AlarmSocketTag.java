package com.callevan.video_train.modules.alarm;

public interface AlarmSocketTag {

    // 手表端分组
    int wear_gps          = 0;  // 手表上传Gps 不需要分组，tag和group相同
    int ALARM_GROUP_LIST     = 60;  // 手表进入后台服务时，请求警报列表

    // 老人端分组
    int ALARM_GROUP_OVERTIME    = 59;   // 救援超时
    int ALARM_GROUP_CALL_PHONE  = 58;   // 通知拨打电话
    int ALARM_GROUP_FINISH      = 57;   // 取消布防
    int ALARM_GROUP_HEALTH_CALL_120 = 56; // 手表点击120分组
    int ALARM_GROUP_HEALTH_ACTION = 55;     // 手表点击帮助分组
    int ALARM_GROUP_USER_REPLY = 54;    // 老人点击回复时的数据分组
    int ALARM_GROUP_CALL_SERVICE = 53;  // 手表点击呼叫客服分组
    int ALARM_GROUP_APP_GPS = 52;       // 打开APP时进入APP时请求布防的分组
    int ALARM_GROUP_OLDER_GPS = 51;     // 老人点击救援开始布防的分组
    int WEAR_ALARM            = 50;    // 手表点击救援和老人点击一键救援，tag为50，
                                        // 其中参数group=60为手表点击救援，group=51为老人点击救援，
                                        // 根据group执行相应的业务

    int ALARM_GROUP_DISTANCE  = 62;     // 收到距离救援点的消息
    int ALARM_GROUP_DESC      = 61;     // 通知服务器当前已进入布防，客户端请求告警详情(仅老人端)


    int LOGIN = 119;                    // 登录

    int REQUEST_GPS = 100;              // 立即定位

    int REQUEST_RINGGING = 101;         // 服务器电话拨打老人手表

    int REPORT_APP_GPS = 102;       // 布防时APP先上报gps

    // 老人端
    int REPORT_GPS_WHEN_ALARM = 500;    // 布防时手表上报gps

    int USER_CALL_SERVICE_WHEN_ALARM = 501; // 布防时手表点击呼叫客服

    int HEALTH_REPLY_WHEN_ALARM = 502;  // 布防时手表点击远程问诊

    int HEALTH_ACTION_WHEN_ALARM = 503;  // 布防时手表点击救援帮助

    int HEALTH_CALL_120_WHEN_ALARM = 504;   // 布防时手表点击120

    int FINISH_WHEN_ALARM = 505;     // 布防时取消救援

    int CALL_USER_PHONE = 506;          // 服务器收到手表拨打电话位置信息以后，通知用户客户端拨打对应的电话

    int REQUEST_ALARM_DESC = 510;     // 告警详情(仅布防后调用)

    int REPORT_DISTANCE_MESSAGE = 511;     // 距离救援点的消息

}
