/*
 * Holds one assessment form as a plain Serializable value: the insured person's details, the list
 * of scored questions and a total score. total_score is stored exactly as set; nothing in this
 * class adds up the questions' scores, so it can drift from children unless the caller keeps both
 * in step.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评估表: the parent of the primary assessment and re-evaluation tables, scored question by
 * question.
 */
public class AssessmentForm implements Serializable {
    private InsurantInfo base_info;
    private ArrayList<FormQuestion> children;
    private int total_score;

    public InsurantInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(InsurantInfo base_info) {
        this.base_info = base_info;
    }

    public ArrayList<FormQuestion> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<FormQuestion> children) {
        this.children = children;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
}
