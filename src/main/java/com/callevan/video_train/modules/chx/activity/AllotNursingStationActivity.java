/*
 * Lets a user assign a nursing station to the order held by the base class and then submit that
 * choice. The first press on the station item fetches the station list for the order and caches it
 * in mNursingStations. It then opens a bottom popup built once from that list. Picking a row
 * writes the station's name and id into the item, and the item's tag is the only record of the
 * selection. The confirm click reads that tag, posts order_id and care_center_id, and closes the
 * screen on success; the other rows show the serve or create time and the first reviewer's name
 * and phone.
 */
package com.callevan.video_train.modules.chx.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.NursingStation;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AllotNursingStationActivity extends ChxBaseInfoActivity {

    @BindView(R.id.form_info_allot_nursing_station)
    FormInfoItem formInfoAllotNursingStation;

    /**
     * Stays null until the first successful fetch; once set, even to an empty list, it stops
     * further fetches, so the list is requested once per activity instance.
     */
    ArrayList<NursingStation> mNursingStations;

    /**
     * Built on the first show and reused afterwards, so its rows reflect the list as it was first
     * fetched.
     */
    PopupWindow popupWindow;
    /**
     * Marker drawn left of the name for stations whose center type is 1; its bounds are set once,
     * when the popup is built.
     */
    Drawable ding;
    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.form_info_primary_assessment)
    FormInfoItem formInfoPrimaryAssessment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; mOrderDetail, requestManager, inflater and rootContainer,
        // all used below, come from the base class.
        super.onCreate(savedInstanceState);

        formInfoAllotNursingStation.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNursingStations == null) {
                    // The fetch is keyed by the order id; on success the list is cached and the
                    // popup opened in the same step, so one press is enough to see it.
                    requestManager.request(requestManager.mRetrofitService.getNursingStations(mOrderDetail.getId()), new BaseObserverImpl<ArrayList<NursingStation>>(mContext) {
                        @Override
                        public void onSuccess(ArrayList<NursingStation> nursingStations) {
                            super.onSuccess(nursingStations);
                            mNursingStations = nursingStations;
                            showPopWin();
                        }
                    });
                } else {
                    showPopWin();
                }
            }
        });

        mOrderDetail.getReceiver_user();

        // isEmpty treats both null and "" as missing, and in that case the creation time is shown
        // instead.
        if (!TextUtils.isEmpty(mOrderDetail.getServe_datetime())) {
            formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());
        } else {
            formInfoDropInTime.setContent(mOrderDetail.getCreate_datetime());
        }
        // The name and phone in the salesman rows come from the first review user.
        Role first_review_user = mOrderDetail.getFirst_review_user();

        formInfoSalesmanName.setContent(first_review_user.getUsername());
        formInfoSalesmanPhone.setContent(first_review_user.getPhone());
        formInfoPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is true only when use_new_table equals exactly 1.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(), mOrderDetail.getUse_new_table() == 1);
            }
        });


    }

    /**
     * Precondition: mNursingStations is non-null; both callers reach here only after it has been
     * set.
     */
    private void showPopWin() {
        // An empty list shows a toast and returns before the screen is dimmed, so no dimmed screen
        // is left without a popup to undo it.
        if (mNursingStations.size() <= 0) {
            Toast.makeText(mContext, "暂无护理站", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dims the activity on every show, not only the first; the dismiss listener set below
        // returns the alpha to 1.0.
        ScreenUtils.setBackgroundAlpha(getSelfActivity(), 0.5f);

        if (popupWindow == null) {

            int[] screenSizeArr = ScreenUtils.getScreenSize(mContext);

            ding = getResources().getDrawable(R.mipmap.icon_ding);


            ding.setBounds(0, 0, ding.getMinimumWidth(), ding.getMinimumHeight());


            int height = screenSizeArr[1];
            // Full screen width by two thirds of the height; the integer division runs first, so a
            // 1920-pixel height gives 640 * 2 = 1280 and a 1000-pixel height gives 333 * 2 = 666.
            popupWindow = new PopupWindow(screenSizeArr[0], height / 3 * 2);

            View contentView = inflater.inflate(R.layout.pop_win_allot_nursing_station, null);

            contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            final LinearLayout ll = contentView.findViewById(R.id.ll_container);

            for (int i = 0; i < mNursingStations.size(); i++) {
                final NursingStation nursingStation = mNursingStations.get(i);
                // Inflated with ll as the parent but not attached, so the row keeps its layout
                // params and is added explicitly below.
                final View rootView = inflater.inflate(R.layout.item_nursing_station_address, ll, false);

                TextView tvName = rootView.findViewById(R.id.tv_name);
                final TextView tvAddress = rootView.findViewById(R.id.tv_address);
                final CheckBox box = rootView.findViewById(R.id.cb_distance);

                tvName.setText(nursingStation.getName());

                // Location and address are joined with no separator.
                tvAddress.setText(nursingStation.getLocation() + nursingStation.getAddr());
                box.setText("距离：" + nursingStation.getDistance());
                if (nursingStation.getCenter_type() == 1) {
                    tvName.setCompoundDrawables(ding, null, null, null);
                }

                // A press anywhere on the row is forwarded to that row's checkbox, so both paths
                // run the same selection code.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CheckBox cb = view.findViewById(R.id.cb_distance);
                        cb.performClick();

                    }
                });
                // The row index tags the checkbox so the loop below can tell the clicked box from
                // the others.
                box.setTag(i);
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox checkBox = (CheckBox) view;
                        // A click on an already checked box toggles it off first; forcing it back
                        // on keeps the chosen row checked, so a selection can only change and
                        // never be cleared.
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        }
                        // keep only the clicked station checked
                        int currentIndex = (int) view.getTag();
                        // Rows and dividers share ll, and the instanceof test limits the loop to
                        // LinearLayout children, so each row root must be a LinearLayout holding
                        // cb_distance and a divider must not be one; e.g. clicking row 2 unchecks
                        // rows 0 and 1 if they are checked and leaves row 2 on.
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            View childAt = ll.getChildAt(j);

                            if (childAt instanceof LinearLayout) {
                                CheckBox childBox = childAt.findViewById(R.id.cb_distance);
                                if (currentIndex != ((int) childBox.getTag())) {
                                    if (childBox.isChecked()) {
                                        childBox.setChecked(false);
                                    }
                                }


                            }
                        }

                        formInfoAllotNursingStation.setContent(nursingStation.getName());
                        // onViewClicked reads this tag, and a null tag means no station has been
                        // chosen.
                        formInfoAllotNursingStation.setTag(nursingStation.getId());

                        popupWindow.dismiss();

                    }
                });


                ll.addView(rootView);
                // A divider follows each row, including the last one.
                ll.addView(inflater.inflate(R.layout.divider, ll, false));
            }


            popupWindow.setContentView(contentView);
            //dismiss监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // Runs on every way the popup closes (cancel icon, row pick, outside touch),
                    // so the dimming is undone each time.
                    ScreenUtils.setBackgroundAlpha(getSelfActivity(), 1.0f);
                }
            });
            popupWindow.setOutsideTouchable(false);
            // A background drawable is set so that, together with the focusable and
            // outside-touchable settings below, a touch outside the window dismisses it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            //动画
            popupWindow.setAnimationStyle(R.style.pop_win_anim);

            popupWindow.setFocusable(true);
            //PopupWindow之外点击事件后使其消失:
            popupWindow.setOutsideTouchable(true);


        }

        // Shown at the bottom of rootContainer's window with no offset.
        popupWindow.showAtLocation(rootContainer, Gravity.BOTTOM, 0, 0);


    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Holds the station id stored by a row pick, or null before any pick.
        Object assignId = formInfoAllotNursingStation.getTag();
        if (assignId == null) {
            Toast.makeText(mContext, "请选择护理站", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderDetail.getId());
        // The cast expects the stored id to be an Integer.
        params.put("care_center_id", (Integer) assignId);
        requestManager.request(requestManager.mChxJavaRetrofitService.allotNursingStation(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(mContext, "分配护理站成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success; on error a toast is shown and the selection
                // stays, so confirm can be pressed again.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "分配护理站失败，请重试", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allot_nursing_station;
    }

    @Override
    public int showInfoType() {
        return 0;
    }

    @Override
    public String getTitleStr() {
        return "分配护理站";
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
