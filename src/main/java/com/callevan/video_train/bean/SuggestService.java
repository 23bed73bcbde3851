package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recommended service with a page of its open orders.
 */
public class SuggestService implements Serializable {
    private int id;
    private ArrayList<BaseOrderDetail> data = new ArrayList<>();

    public int getId() {
        return id;
    }

    public ArrayList<BaseOrderDetail> getData() {
        return data;
    }
}
