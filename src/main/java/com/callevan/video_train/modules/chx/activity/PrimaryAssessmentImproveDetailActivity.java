/*
 * Read-only detail screen of an initial assessment. onCreate reads mOrderDetail, filled in by the
 * base class, and shows the first-review user's name and phone. It also makes the check row open
 * PrimaryAssessmentDetailActivity with the order id, the review info and a new-table flag.
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class PrimaryAssessmentImproveDetailActivity extends ChxBaseInfoActivity {
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPrimaryAssessment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_primary_assessment_improve_detail;
    }

    @Override
    public String getTitleStr() {
        return "初评详情";
    }

    @Override
    public int showInfoType() {
        // The value 0 is handed to ChxBaseInfoActivity as the info type; the base class gives it
        // its meaning.
        return 0;
    }

    @Override
    public boolean useRefreshLayout() {
        return false;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mOrderDetail must be set by super.onCreate and must carry a first-review user, or the
        // next lines throw NullPointerException.
        Role role = mOrderDetail.getFirst_review_user();
        formInfoSalesmanName.setContent(role.getUsername());
        formInfoSalesmanPhone.setContent(role.getPhone());
        formInfoCheckPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOrderDetail is read at click time, not at creation. intValue unboxes the id,
                // and the flag is true only when use_new_table equals 1, so 0 or 2 both give
                // false.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getId().intValue(),mOrderDetail.getReview_info(),mOrderDetail.getUse_new_table() == 1);
            }
        });

    }
}
