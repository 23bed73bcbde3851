package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * A keyword suggested on the search screen.
 */
public class GuessYourLike implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
