package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Answer of the SMS code request; the app reads nothing from it, success alone starts the countdown.
 */
public class Code implements Serializable {
}
