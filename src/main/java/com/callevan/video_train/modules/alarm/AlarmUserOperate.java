/*
 * An empty class that declares no fields or methods.
 */
package com.callevan.video_train.modules.alarm;

public class AlarmUserOperate {
}
