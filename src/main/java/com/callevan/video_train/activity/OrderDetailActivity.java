/*
 * Shows one order's service, address and patient details. onCreate takes either a non-zero
 * orderId, which is fetched from the server, or a BaseOrderDetail passed in the intent; the id
 * wins when both are present. setOrderDetailInfo sizes the three images from the screen width and
 * loads the first goods item's image into all of them. It then appends label/value rows to the two
 * containers.
 */
package com.callevan.video_train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.network.BaseObserverImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

public class OrderDetailActivity extends BaseActivityImpl {
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.iv_service_img)
    ImageView ivServiceImg;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_service_des)
    TextView tvServiceDes;
    @BindView(R.id.ll_container_1)
    LinearLayout llContainer1;
    @BindView(R.id.ll_container_2)
    LinearLayout llContainer2;
    @BindView(R.id.iv_prescription_img)
    ImageView ivPrescriptionImg;
    @BindView(R.id.iv_medicine_img)
    ImageView ivMedicineImg;

    /**
     * An id of 0 is treated by onCreate as absent, so it shows nothing unless an order object is
     * also supplied.
     */
    public static void show(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * The order travels as a Serializable extra and is cast back in onCreate.
     */
    public static void show(Context context, BaseOrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.order_manage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        BaseOrderDetail orderDetail = (BaseOrderDetail) intent.getSerializableExtra("orderDetail");

        int orderId = intent.getIntExtra("orderId", 0);

        // With neither a non-zero id nor an order object, the screen stays unfilled.
        if (orderId != 0) {
            getOrderDetail(orderId);
        } else {
            if (orderDetail != null) {
                setOrderDetailInfo(orderDetail);
            }
        }
    }

    /**
     * Only the success path fills the screen; super.onSuccess runs first so that the base
     * observer's handling happens before the views are filled.
     */
    private void getOrderDetail(int orderId) {
        requestManager.request(requestManager.mRetrofitServiceServer.getOrderDetail(orderId), new BaseObserverImpl<BaseOrderDetail>() {
            @Override
            public void onSuccess(BaseOrderDetail bean) {
                super.onSuccess(bean);

                setOrderDetailInfo(bean);
            }
        });
    }

    /**
     * Requires at least one goods item, since only the first is shown. The method appends rows
     * without clearing the containers, so it is meant to run once per screen.
     */
    private void setOrderDetailInfo(BaseOrderDetail orderDetail) {
        BaseOrderDetail.OrderCreater orderCreater = orderDetail.getReceiver_user();

        Log.d("orderDetail", new Gson().toJson(orderDetail));

        //服务内容
        int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
        // Integer division, so the order matters: a 1080 px screen gives a width of 270, then 270
        // / 5 * 4 = 54 * 4 = 216 for the height.
        int width = screenWidth / 4;
        ViewGroup.LayoutParams lp = ivServiceImg.getLayoutParams();
        lp.width = width;
        lp.height = width / 5 * 4;

        ivServiceImg.setLayoutParams(lp);
        BaseOrderDetail.Service service = orderDetail.getGoods_lis().get(0);
        tvServiceName.setText(service.getGoods_name());
        tvServiceDes.setText(service.getGoods_remark());

        Glide.with(mContext)
                .load(service.getGoods_img())
                .centerCrop()
                .into(ivServiceImg);

        lp = ivPrescriptionImg.getLayoutParams();

        // A fifth of the screen width: on 1080 px, scale is 216, so both lower images are 432 x
        // 216.
        int scale = screenWidth;

        scale /= 5;

        lp.width = scale * 2;
        lp.height = scale;
        ivPrescriptionImg.setLayoutParams(lp);
        // The same goods image is loaded here and into the medicine view below, each with corners
        // rounded by 10 px.
        Glide.with(mContext).load(service.getGoods_img()).transform(new RoundedCorners(10)).into(ivPrescriptionImg);


        lp = ivMedicineImg.getLayoutParams();
        lp.width = scale * 2;
        lp.height = scale;
        ivMedicineImg.setLayoutParams(lp);
        Glide.with(mContext).load(service.getGoods_img()).transform(new RoundedCorners(10)).into(ivMedicineImg);

        // Each of the three rows is preceded by a divider, the first row included.
        for (int i = 0; i < 3; i++) {
            View divider = inflater.inflate(R.layout.divider, llContainer1, false);
            llContainer1.addView(divider);

            View view = inflater.inflate(R.layout.item_order_detail, llContainer1, false);
            TextView tvType = view.findViewById(R.id.tv_type);
            TextView tvContent = view.findViewById(R.id.tv_content);

            // The defaults are never used, because i only runs from 0 to 2 and each case sets both
            // values.
            int typeId = 0;
            String content = "";

            switch (i) {
                case 0:
                    typeId = R.string.service_time;
                    content = orderDetail.getServe_datetime();
                    break;
                case 1:
                    typeId = R.string.service_address;
                    content = orderCreater.getReceiver_addr();
                    break;
                case 2:
                    typeId = R.string.service_phone_number;
                    content = orderCreater.getReceiver_phone();
                    break;
            }

            tvType.setText(typeId);
            tvContent.setText(content);

            llContainer1.addView(view);
        }

        // Five patient rows with dividers only between them, which gives 4 dividers.
        for (int i = 0; i < 5; i++) {

            View view = inflater.inflate(R.layout.item_order_detail, llContainer2, false);
            TextView tvType = view.findViewById(R.id.tv_type);
            TextView tvContent = view.findViewById(R.id.tv_content);
            int typeId = 0;
            String content = "";

            switch (i) {
                case 0:
                    typeId = R.string.patient_name;
                    content = orderCreater.getServed_name();
                    break;
                case 1:
                    typeId = R.string.patient_sex;
                    int sex = orderCreater.getServed_sex();
                    // 1 maps to the men string and 2 to the women string; any other value leaves
                    // the sex row empty.
                    switch (sex) {
                        case 1:
                            content = getString(R.string.sex_men);
                            break;
                        case 2:
                            content = getString(R.string.sex_women);
                            break;
                    }

                    break;
                case 2:
                    typeId = R.string.patient_age;
                    // The age number gets the unit suffix appended, so 30 is shown as "30岁".
                    content = orderCreater.getServed_age() + "岁";
                    break;
                case 3:
                    typeId = R.string.patient_phone_number;
                    content = orderCreater.getServed_phone();
                    break;
                case 4:
                    typeId = R.string.patient_situation;
                    content = orderDetail.getOrder_remark();
                    break;
            }

            tvType.setText(typeId);
            tvContent.setText(content);

            llContainer2.addView(view);

            if (i != 4) {
                View divider = inflater.inflate(R.layout.divider, llContainer2, false);
                llContainer2.addView(divider);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
