package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * One work-distance choice offered for the order intention.
 */
public class ScopeOfWork implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
