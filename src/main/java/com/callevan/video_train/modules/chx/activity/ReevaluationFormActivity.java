/*
 * Editable screen for the re-assessment table; the base class supplies mAssessmentForm, and this
 * subclass only sets the title and returns false from readOnly().
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;

import com.callevan.video_train.modules.chx.activity.base.BaseAssessmentFormActivity;
import com.callevan.video_train.modules.chx.bean.ReevaluationForm;

public class ReevaluationFormActivity extends BaseAssessmentFormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReevaluationForm reevaluationForm = (ReevaluationForm) mAssessmentForm;
    }

    @Override
    public String getTitleStr() {
        return "患者复评表";
    }

    @Override
    public boolean readOnly() {
        return false;
    }
}
