/*
 * Lets the user pick a door-to-door salesman for an order and submit that choice, or, when
 * isAlloted is true, shows the already assigned first-review user read-only. show() packs the flag
 * and the order into the Intent, and onCreate reads the flag and fills the form from the inherited
 * mOrderDetail. The salesman list is fetched on the first press and cached in mUserInfos. The
 * chosen user's id is stored as the tag of formInfoAllotSalesman, and onViewClicked reads it back
 * to build the assignment request.
 */
package com.callevan.video_train.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 分配上门业务员
 */
public class AllotSalesmanActivity extends ChxBaseInfoActivity {

    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_allot_salesman)
    FormInfoItem formInfoAllotSalesman;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.ll_salesman_info)
    LinearLayout llSalesmanInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Null until the first successful fetch, then reused for every later popup. An empty result is
     * cached too, so later presses only show the toast and do not fetch again.
     */
    ArrayList<UserInfo> mUserInfos;

    /**
     * Passing isAlloted as true opens the read-only view with no confirm button; false opens the
     * assignment form.
     */
    public static void show(Context mContext, OrderDetail orderDetail, boolean isAlloted) {
        Intent intent = new Intent(mContext, AllotSalesmanActivity.class);
        intent.putExtra("isAlloted", isAlloted);
        intent.putExtra("orderDetail", orderDetail);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_salesman;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false, so an Intent without this extra opens the assignment form.
        boolean isAlloted = getIntent().getBooleanExtra("isAlloted", false);
        setTitleStr(isAlloted ? "订单详情" : "分配业务员");

        // In read-only mode the first-review user is shown as the assigned salesman and the
        // confirm button is hidden, so onViewClicked cannot be reached. No press listener is set,
        // so the popup never opens.
        if (isAlloted) {
            Role firstReviewUser = mOrderDetail.getFirst_review_user();
            formInfoSalesmanName.setContent(firstReviewUser.getUsername());
            formInfoSalesmanPhone.setContent(firstReviewUser.getPhone());
            formInfoAllotSalesman.setContent(firstReviewUser.getUsername());
            formInfoSalesmanPhone.setType(3);
            tvConfirm.setVisibility(View.GONE);
        } else {
            formInfoAllotSalesman.setOnPressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWin();
                }
            });
        }

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the order's
        // creation time.
        if (!TextUtils.isEmpty(mOrderDetail.getServe_datetime())) {
            formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());
        } else {
            formInfoDropInTime.setContent(mOrderDetail.getCreate_datetime());
        }
        llAgentInfo.setVisibility(View.GONE);
    }

    private void showPopWin() {
        // On the first call this fetches and stores the list, then re-enters this method so the
        // now non-null list takes one of the other branches. Because mUserInfos is set before the
        // call, it recurses at most once.
        if (mUserInfos == null) {
            requestManager.request(requestManager.mRetrofitService.getSalesmen(),
                    new BaseObserverImpl<ArrayList<UserInfo>>() {
                        @Override
                        public void onSuccess(ArrayList<UserInfo> userInfos) {
                            super.onSuccess(userInfos);

                            mUserInfos = userInfos;
                            if (mUserInfos.size() == 0) {
                                Toast.makeText(mContext, "暂无可分配的业务员", Toast.LENGTH_SHORT).show();
                            } else {
                                showPopWin();
                            }
                        }
                    });
        } else if (mUserInfos.size() == 0) {
            Toast.makeText(mContext, "暂无可分配的业务员", Toast.LENGTH_SHORT).show();
        } else {
            PopupWindowHelper.getInstance(getSelfActivity())
                    .showSelectWorkerPopupWindow("上门业务员", mUserInfos,
                            new PopupWindowHelper.SelectWorker.OnSelectedListener() {
                                @Override
                                public void onSelected(UserInfo userInfo) {
                                    // The salesman info block appears on the first selection;
                                    // later selections only overwrite the name, phone and tag.
                                    if (llSalesmanInfo.getVisibility() != View.VISIBLE)
                                        llSalesmanInfo.setVisibility(View.VISIBLE);
                                    formInfoSalesmanName.setContent(userInfo.getUsername());
                                    formInfoSalesmanPhone.setContent(userInfo.getPhone());
                                    formInfoAllotSalesman.setContent(userInfo.getUsername());
                                    // The tag is the only record of the choice. onViewClicked
                                    // casts it to Integer, so the id must be an Integer at
                                    // runtime.
                                    formInfoAllotSalesman.setTag(userInfo.getId());
                                }
                            });
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // A null tag means no salesman has been picked yet, so no request is sent.
        Object tag = formInfoAllotSalesman.getTag();
        if (tag == null) {
            Toast.makeText(mContext, "请选择上门业务员", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("order_id", mOrderDetail.getId());
            params.put("user_id", (Integer) tag);
            requestManager.request(requestManager.mRetrofitService.allotSalesman(
                    RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // finish() is only reached in onSuccess, so the screen stays open
                            // unless the assignment call succeeds.
                            finish();
                        }
                    });
        }
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public int showInfoType() {
        return 0;
    }
}
