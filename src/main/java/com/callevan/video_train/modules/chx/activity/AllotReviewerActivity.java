/*
 * Assigns a second-round reviewer to an order, or in read-only mode only shows who was assigned.
 * Pressing the reviewer item loads the reviewer list once, caches it in reviewers, and opens a
 * picker. The chosen user's name and phone fill the info block, and the user's id is stored as the
 * item's tag. The confirm click reads that tag, posts order_id and user_id, and finishes on
 * success; the static show method launches the screen with the order and the read-only flag.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AllotReviewerActivity extends ChxBaseInfoActivity {

    @BindView(R.id.form_info_check_primary_assessment)
    FormInfoItem formInfoCheckPreliminaryAssessment;
    @BindView(R.id.form_info_allot_reviewer)
    FormInfoItem formInfoAllotReviewer;

    /**
     * Null until the first fetch succeeds; once set, even to an empty list, it is never fetched
     * again.
     */
    ArrayList<UserInfo> reviewers;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.form_info_reviewer_name)
    FormInfoItem formInfoReviewerName;
    @BindView(R.id.form_info_reviewer_phone)
    FormInfoItem formInfoReviewerPhone;
    @BindView(R.id.ll_reviewer_info)
    LinearLayout llReviewerInfo;
    @BindView(R.id.tv_title_reviewer)
    TextView tvTitleReviewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag comes from show; when it is absent it defaults to false and the screen allows
        // editing.
        boolean isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        if (isReadOnly) {

            tvTitleReviewer.setText("复评人员");
            llReviewerInfo.setVisibility(View.VISIBLE);

            // In read-only mode the order's second review user fills the name and phone rows,
            // while the picker and the confirm button are hidden so no new assignment can be made.
            Role secondReviewer = mOrderDetail.getSecond_review_user();
            formInfoAllotReviewer.setVisibility(View.GONE);
            formInfoReviewerName.setContent(secondReviewer.getUsername());
            formInfoReviewerPhone.setContent(secondReviewer.getPhone());
            tvConfirm.setVisibility(View.GONE);

        }

        // Registered in both modes; in read-only mode the item is GONE and cannot be pressed.
        formInfoAllotReviewer.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWin();
            }
        });

        formInfoCheckPreliminaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True is passed only when use_new_table equals 1.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table()==1);
            }
        });


    }

    /**
     * Runs twice on the first press: the first call starts the fetch, and the success callback
     * calls it again, which now takes the else branch with the cached list.
     */
    private void showPopWin() {
        if (reviewers == null) {
            requestManager.request(requestManager.mRetrofitService.getReviewers(), new BaseObserverImpl<ArrayList<UserInfo>>() {
                @Override
                public void onSuccess(ArrayList<UserInfo> userInfos) {
                    super.onSuccess(userInfos);
                    reviewers = userInfos;
                    showPopWin();
                }
            });
        } else {
            // An empty list only shows a toast; because the list is cached, later presses show the
            // toast again without a new request.
            if (reviewers.size() <= 0) {
                Toast.makeText(mContext, "暂无复评人员", Toast.LENGTH_SHORT).show();
                return;
            }


            PopupWindowHelper.getInstance(getSelfActivity())
                    .showSelectWorkerPopupWindow("复评人员", reviewers, new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                        @Override
                        public void onSelected(UserInfo worker) {

                            // Reveals the info block if it is not already visible, as it is in
                            // read-only mode.
                            if (llReviewerInfo.getVisibility() != View.VISIBLE) {
                                llReviewerInfo.setVisibility(View.VISIBLE);
                            }
                            formInfoReviewerName.setContent(worker.getUsername());
                            formInfoReviewerName.setContent(worker.getUsername());
                            formInfoReviewerPhone.setContent(worker.getPhone());
                            // The chosen name goes into the item's title, not its content.
                            formInfoAllotReviewer.setTitle(worker.getUsername());


                            // This id tag is the selection state that onViewClicked reads.
                            formInfoAllotReviewer.setTag(worker.getId());
                        }
                    });
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        Object tag = formInfoAllotReviewer.getTag();
        // Null means no reviewer has been picked, so nothing is sent.
        if (tag == null) {
            Toast.makeText(mContext, "请选择复评人员", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("order_id", mOrderDetail.getId());
            // The cast expects the stored id to be an Integer.
            params.put("user_id", (Integer) tag);
            requestManager.request(requestManager.mRetrofitService.allotReviewer(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // Finishes only on success; this override adds no handling for failure.
                    finish();

                }
            });

        }
    }

    /**
     * isRead is stored as the readOnly extra that onCreate reads, and the order goes under the
     * orderDetail key.
     */
    public static void show(Context context, OrderDetail orderDetail, boolean isRead) {
        Intent intent = new Intent(context, AllotReviewerActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("readOnly", isRead);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_reviewer;
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public String getTitleStr() {
        return "分配复评人员";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
