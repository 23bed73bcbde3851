package com.callevan.video_train.modules.videoTrain.bean;

import java.io.Serializable;

/**
 * Types of the search results; videos and collections come as VideoInfo and Collection.
 */
public class SearchResult {
    /**
     * A user found by a search; focus_status 0 not followed, 1 followed, 2 mutual.
     */
    public static class User implements Serializable {
        private int id;
        private int author_id;
        private String author_name;
        private String author_img;
        private String desc;
        private int focus_status;

        public int getId() {
            return id;
        }

        public int getAuthor_id() {
            return author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public String getDesc() {
            return desc;
        }

        public int getFocus_status() {
            return focus_status;
        }

        public void setFocus_status(int focus_status) {
            this.focus_status = focus_status;
        }
    }
}
