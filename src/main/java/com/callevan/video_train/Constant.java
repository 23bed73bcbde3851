package com.callevan.video_train;

/**
 * App-wide constants.
 */
public class Constant {
    // Weekday names, index 0 is Monday, as the digits stored in work_date.
    public static final String[] WEEK_DATE = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
}
