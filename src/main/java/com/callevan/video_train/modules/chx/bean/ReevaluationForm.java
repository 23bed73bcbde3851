/*
 * Re-assessment form data: whatever AssessmentForm carries, plus one remark string.
 * PrimaryAssessmentInfo stores one of these as its second_review_table.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

/**
 * 复评管理bean
 * 继承评估表bean
 * */
public class ReevaluationForm extends AssessmentForm implements Serializable {
    private String second_review_remark;//复评评估通过但不推荐备注

    public String getSecond_review_remark() {
        return second_review_remark;
    }

    public void setSecond_review_remark(String second_review_remark) {
        this.second_review_remark = second_review_remark;
    }
}
