package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Answer of the home banner requests; no screen reads it yet.
 */
public class IndexBanner implements Serializable {
}
