/*
 * Serializable holder that pairs one collection's info with its list of videos. The getters return
 * the stored objects themselves, so callers share the same list and any change they make to it is
 * seen here.
 */
package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetail implements Serializable {
    private Collection collection_info;
    private ArrayList<VideoInfo> video_list;

    public Collection getCollection_info() {
        return collection_info;
    }

    public void setCollection_info(Collection collection_info) {
        this.collection_info = collection_info;
    }

    public ArrayList<VideoInfo> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<VideoInfo> video_list) {
        this.video_list = video_list;
    }
}
