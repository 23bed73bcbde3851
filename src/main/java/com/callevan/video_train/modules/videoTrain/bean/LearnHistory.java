/*
 * Serializable record of a named learning history, holding an id, a total progress figure and a
 * list of videos.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnHistory implements Serializable {
    private float id;
    private float total_progress;
    private String name;
    private ArrayList<VideoInfo> history;

    public float getId() {
        return id;
    }

    /**
     * Takes an int, which Java widens to float when it is stored, so setId(3) makes getId return
     * 3.0f.
     */
    public void setId(int id) {
        this.id = id;
    }

    public float getTotal_progress() {
        return total_progress;
    }

    /**
     * Widens from int to float in the same way as setId: setTotal_progress(75) makes
     * getTotal_progress return 75.0f.
     */
    public void setTotal_progress(int total_progress) {
        this.total_progress = total_progress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoInfo> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<VideoInfo> history) {
        this.history = history;
    }
}
