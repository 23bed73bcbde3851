package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Answer of the service order list request; no screen reads it yet.
 */
public class MyServiceOrder implements Serializable {
}
