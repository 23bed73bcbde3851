/*
 * Read-only preview of an initial-assessment form, opened through show with the form carried in
 * the Intent. When launched with the improve flag, onCreate reveals the bottom bar. Its confirm
 * button then posts an EventBusData with code 20010 and closes the preview.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.chx.activity.base.BaseAssessmentFormPreviewActivity;
import com.callevan.video_train.modules.chx.bean.AssessmentForm;

public class PrimaryAssessmentFormPreviewActivity extends BaseAssessmentFormPreviewActivity {

    public static void show(Context context, AssessmentForm assessmentForm) {
        // Defaults improve to false, so the confirm bar is not revealed.
        show(context, assessmentForm, false);
    }

    public static void show(Context context, AssessmentForm assessmentForm, boolean isImprove) {
        Intent intent = new Intent(context, PrimaryAssessmentFormPreviewActivity.class);
        intent.putExtra("assessmentForm", assessmentForm);
        // The "improve" key must match the one read in onCreate. A mismatch silently falls back to
        // false.
        intent.putExtra("improve", isImprove);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return "初评表";
    }

    @Override
    public boolean readOnly() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("improve", false)) {
            llBottom.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is posted before finish, so a listener receives it while this
                    // preview is still closing.
                    mEventBus.post(new EventBusData(20010));
                    finish();
                }
            });
        }
    }
}
