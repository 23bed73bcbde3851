package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Answer of the income statistics request; no screen reads it yet.
 */
public class UserIncomeStatistics implements Serializable {
}
