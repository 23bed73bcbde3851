/*
 * Holds one exam's list entry: begin and end time strings, a duration, and the pass flag and score
 * of the last attempt, plus progress strings. Unlike the snake_case beans, the fields use
 * camelCase names, and only getters exist.
 */
package com.callevan.video_train.modules.train.bean;

import java.io.Serializable;

/**
 * One exam in the exam list with the user's last result.
 */
public class ExamItem implements Serializable {
    private int id;
    private int typeId;
    private String testName;
    private String testBeginTime;
    private String testEndTime;
    private int testTime;
    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int isPass;
    private int score;
    private String updateTime;
    /**
     * A real boolean, unlike isPass.
     */
    private boolean satisfyTest;
    /**
     * Both progress values are strings, so a caller that compares them as numbers must parse them
     * first.
     */
    private String nowSchedule;
    private String satisfySchedule;

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestBeginTime() {
        return testBeginTime;
    }

    public String getTestEndTime() {
        return testEndTime;
    }

    public int getTestTime() {
        return testTime;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isSatisfyTest() {
        return satisfyTest;
    }

    public String getNowSchedule() {
        return nowSchedule;
    }

    public String getSatisfySchedule() {
        return satisfySchedule;
    }
}
