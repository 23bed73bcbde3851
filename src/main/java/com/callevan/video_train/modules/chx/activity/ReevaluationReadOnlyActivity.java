/*
 * Shows a finished reevaluation of an order without allowing edits. show packs the OrderDetail
 * into the intent. onCreate reads it back and takes its review info, then fills in the remark and
 * a pass/fail label. For a pass, it looks up the care level name in the app-wide care type list.
 * Two form rows act as links, one to the preliminary assessment detail screen and one to the
 * reevaluation form screen.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.LongTermCareTypes;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

public class ReevaluationReadOnlyActivity extends ChxBaseInfoActivity {
    @Override
    public int showInfoType() {
        return 0;
    }

    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;
    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;
    @BindView(R.id.form_info_reevaluation_form)
    FormInfoItem formInfoReevaluationForm;
    @BindView(R.id.tv_if_pass)
    TextView tvIfPass;
    @BindView(R.id.tv_reevaluation_result)
    TextView tvReevaluationResult;
    @BindView(R.id.form_info_care_level)
    FormInfoItem formInfoCareLevel;
    @BindView(R.id.ll_care_level)
    LinearLayout llCareLevel;

    int black;
    /**
     * Order read from the launching intent; the preliminary assessment link reuses it.
     */
    OrderDetail orderDetail;


    /**
     * The order is sent under the "orderDetail" key that onCreate reads back; onCreate uses the
     * order and its review info without null checks, so callers must pass an order whose review
     * info is set.
     */
    public static void show(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, ReevaluationReadOnlyActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        black = getResources().getColor(R.color.black);

        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        PrimaryAssessmentInfo info = orderDetail.getReview_info();

        tvReevaluationResult.setText(info.getSecond_review_remark());
        int secondReviewStatus = info.getSecond_review_status();
        // 1: not passed, 2: passed
        switch (secondReviewStatus) {
            case 1:
                tvIfPass.setText("不通过");
                tvIfPass.setTextColor(Color.RED);
                // A failed review has no care level, so the whole row is hidden.
                llCareLevel.setVisibility(View.GONE);
                break;
            case 2:
                tvIfPass.setText("通过");
                tvIfPass.setTextColor(getResources().getColor(R.color.green_theme));
                llCareLevel.setVisibility(View.VISIBLE);
                Integer careLevel = info.getCare_level();
                // Linear scan of the global care level list: the first entry whose id equals the
                // review's care level supplies the name, e.g. care level 3 shows the name of the
                // entry with id 3. With no match the row stays visible and its content is left
                // unchanged.
                for (LongTermCareTypes.CareLevel level :
                        App.getGlobalParams().getChanghuxian_types().getCare_level()) {
                    if (careLevel == level.getId()) {
                        formInfoCareLevel.setContent(level.getName());
                        break;
                    }
                }
                break;
        }

        // Opens the preliminary assessment detail screen for the same order.
        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChxBaseInfoActivity.show(mContext, orderDetail, PrimaryAssessmentImproveDetailActivity.class);
            }
        });
        // Opens the reevaluation form screen, passing the base class's mOrderDetail and true.
        formInfoReevaluationForm.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReevaluationActivity.show(mContext, mOrderDetail, true);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_reevaluation_readonly;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "复评详情";
    }
}
