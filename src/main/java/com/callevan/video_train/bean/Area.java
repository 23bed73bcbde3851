package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One node of the three-level area tree (province, city, county); value is the area id, label its
 * name, children the next level down (null or empty at the last level).
 */
public class Area implements Serializable {
    private int value;
    private String label;
    private ArrayList<Area> children;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<Area> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Area> children) {
        this.children = children;
    }
}
