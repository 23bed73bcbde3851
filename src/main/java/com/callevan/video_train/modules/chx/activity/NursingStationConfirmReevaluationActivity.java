/*
 * Lets a nursing station review an order's reevaluation before confirming it. onCreate wires two
 * pressable rows and shows the second reviewer's name and phone from the inherited mOrderDetail.
 * One row opens the primary assessment details and the other opens the reevaluation form. The
 * confirm button opens ReevaluationActivity in signing mode with request code 10031, and this
 * screen closes once that returns RESULT_OK.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class NursingStationConfirmReevaluationActivity extends ChxBaseInfoActivity {
    @BindView(R.id.form_info_primary_assessment)
    FormInfoItem formInfoPrimaryAssessment;

    @BindView(R.id.form_info_reviewer_name)
    FormInfoItem formInfoReviewerName;

    @BindView(R.id.form_info_reviewer_phone)
    FormInfoItem formInfoReviewerPhone;

    @BindView(R.id.form_info_reevaluation_form)
    FormInfoItem formInfoReevaluationForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formInfoPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order's review info together with a flag that is true only when
                // use_new_table equals 1.
                PrimaryAssessmentDetailActivity.show(mContext,
                        NursingStationConfirmReevaluationActivity.this.mOrderDetail.getReview_info()
                        , (NursingStationConfirmReevaluationActivity.this.mOrderDetail.getUse_new_table() == 1));
            }
        });
        formInfoReevaluationForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReevaluationActivity.show(mContext, mOrderDetail);
            }
        });
        // The second review user is read without a null check, so the order must carry one.
        Role second_review_user = mOrderDetail.getSecond_review_user();
        formInfoReviewerName.setContent(second_review_user.getUsername());
        formInfoReviewerPhone.setContent(second_review_user.getPhone());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nursing_station_signture;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "订单详情";
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    /**
     * The request code 10031 must match the check in onActivityResult for this screen to close
     * after signing.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        ReevaluationActivity.signature(getSelfActivity(), mOrderDetail, 10031);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == 10031) {
            finish();
        }
    }
}
