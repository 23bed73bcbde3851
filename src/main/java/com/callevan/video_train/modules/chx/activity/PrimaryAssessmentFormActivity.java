/*
 * Editable initial-assessment form screen: it supplies the title and turns read-only off, leaving
 * layout, loading and saving to BaseAssessmentFormActivity.
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;

import com.callevan.video_train.modules.chx.activity.base.BaseAssessmentFormActivity;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessment;

/**
 * 初评表编辑
 */
public class PrimaryAssessmentFormActivity extends BaseAssessmentFormActivity {

    @Override
    public String getTitleStr() {
        return "初评表";
    }

    @Override
    public void setTitleStr(String titleStr) {
        // Only delegates to the base class, so a given title is handled exactly as the base
        // defines.
        super.setTitleStr(titleStr);
    }

    @Override
    public boolean readOnly() {
        // Returning false is what separates this screen from the preview screen, which returns
        // true.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrimaryAssessment.PrimaryAssessmentForm mAssessmentForm = (PrimaryAssessment.PrimaryAssessmentForm)this.mAssessmentForm;
    }
}
