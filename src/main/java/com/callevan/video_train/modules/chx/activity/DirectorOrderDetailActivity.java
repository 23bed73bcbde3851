/*
 * Shows a director's view of one order, built on the shared info-activity base. The base sets up
 * the inherited order detail, the context and the common form rows. onCreate then fills this
 * screen's extra rows: address, drop-in time, salesman, assigned care center. It also wires the
 * primary-assessment row to open its detail screen. The layout, title and info type are supplied
 * to the base through the overridden getters.
 */
package com.callevan.video_train.modules.chx.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.Role;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.view.FormInfoItem;

/**
 * @desc：院长 的 订单详情
 */
public class DirectorOrderDetailActivity extends ChxBaseInfoActivity {

    @BindView(R.id.form_info_nursing_level)
    FormInfoItem formInfoNursingLevel;
    @BindView(R.id.form_info_drop_in_time)
    FormInfoItem formInfoDropInTime;
    @BindView(R.id.form_info_salesman_name)
    FormInfoItem formInfoSalesmanName;
    @BindView(R.id.form_info_salesman_phone)
    FormInfoItem formInfoSalesmanPhone;
    @BindView(R.id.form_info_primary_assessment)
    FormInfoItem formInfoPrimaryAssessment;
    @BindView(R.id.form_info_allot_nursing_station)
    FormInfoItem formInfoAllotNursingStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the lines below read the inherited mOrderDetail and formInfoAddress,
        // which this class never assigns itself.
        super.onCreate(savedInstanceState);

        BaseOrderDetail.OrderCreater orderCreater = mOrderDetail.getReceiver_user();
        // Joins province, city, county and street with no separator, e.g. parts "A", "B", "C",
        // "No.1" give "ABCNo.1"; a null part becomes the text "null".
        formInfoAddress.setContent(orderCreater.getReceiver_provname() + orderCreater.getReceiver_cityname()
                + orderCreater.getReceiver_countyname() + orderCreater.getReceiver_addr());

        formInfoDropInTime.setContent(mOrderDetail.getServe_datetime());

        // The salesman row is filled from the first-review user's name and phone.
        Role salesmanInfo = mOrderDetail.getFirst_review_user();  //销售
        formInfoSalesmanName.setContent(salesmanInfo.getUsername());
        formInfoSalesmanPhone.setContent(salesmanInfo.getPhone());

        // The assessment data is read when the row is pressed, not when onCreate runs.
        formInfoPrimaryAssessment.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is true only when use_new_table equals 1; any other value,
                // such as 0 or 2, gives false.
                PrimaryAssessmentDetailActivity.show(mContext, mOrderDetail.getReview_info(),
                        mOrderDetail.getUse_new_table()==1);
            }
        });

        // Shows only the name of the care center attached to the order.
        formInfoAllotNursingStation.setContent(mOrderDetail.getCare_center().getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_director_order_detail;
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
}
