/*
 * Sets up order rows for the quality-control role. Statuses 50, 51, 52 and 501 each get one
 * button, and any other status gets none. Every button calls getOrderDetail, and the listener from
 * getOnRequestOrderDetailFinishListener opens a screen chosen by the same status with the fetched
 * OrderDetail.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.video_train.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.QualityControllerDetailActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;

//质控
public class QualityControllerAdapter extends BaseOrderAdapter {
    public QualityControllerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseOrderAdapter.ViewHolder holder, int position, ChxOrderItem orderItem) {
        // 50 and 51 get a filled green button and 52 and 501 an outlined one; this method sets no
        // status text.
        switch (orderItem.getOrder_status()) {
            case 50:
                setButton(holder, "确认护理计划", white, buttonGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the nursing-station adapter, this captures the orderItem
                        // parameter from bind time rather than reading holder.orderItem when
                        // clicked.
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 51:
                setButton(holder, "质量检测", white, buttonGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 52:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 501:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail data) {
                // Statuses outside these four cases open nothing.
                switch (orderItem.getOrder_status()) {
                    case 50:
                        NursingPlanConfirmActivity.show(mContext, data);
                        break;
                    case 51:
                        // 51 and 52 open the same quality-control detail screen, with the flag
                        // true for 51 and false for 52.
                        QualityControllerDetailActivity.show(mContext, data, true);
                        break;
                    case 52:
                        QualityControllerDetailActivity.show(mContext, data, false);
                        break;
                    case 501:
                        // 501 reuses the nursing-station order detail screen, with a single true
                        // flag.
                        NursingStationOrderDetailActivity.show(mContext, data, true);
                        break;

                }
            }
        };
    }
}
