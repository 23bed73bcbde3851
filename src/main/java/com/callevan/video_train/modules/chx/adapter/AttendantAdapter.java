/*
 * Shows the order list for the attendant role and routes each order to a screen based on its
 * status. For every bound row, the status picks the label and style of the main button. Each
 * button's click calls getOrderDetail. When the detail request succeeds, the listener returned
 * below switches on the same status again and opens the matching screen. The two switches must be
 * kept in step: a status added to one without the other gets a button whose click lands on the
 * detail screen.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.callevan.video_train.modules.chx.activity.AttendantClockInActivity;
import com.callevan.video_train.modules.chx.activity.AttendantDetailActivity;
import com.callevan.video_train.modules.chx.activity.NursingPlanConfirmActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.activity.base.ClockInActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;

public class AttendantAdapter extends BaseOrderAdapter {

    public AttendantAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, final ChxOrderItem orderItem) {
        // This runs after the base bind has hidden both buttons and the status strip. Every case,
        // including default, shows the main button again and sets a fresh click listener, so a
        // recycled holder never keeps the listener from its previous order.
        switch (orderItem.getOrder_status()) {
            case 1:
            // Statuses 1 and 603 share the filled button. After the detail loads, both open the
            // clock-in screen.
            case 603:
                setButton(holder, "开始服务", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 601:
                setButton(holder, "确认护理计划", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // Outlined buttons (green text, green stroke) are used for statuses whose screen is
            // the read-only detail view. Filled buttons (white text on green) lead to a clock-in
            // or confirmation screen.
            case 602:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 604:
                setButton(holder, "结束服务", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 605:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // Only statuses 5 and 6 add a status strip here. They are styled like the default case
            // otherwise.
            case 5:
            case 6:
                setOrderStatus(holder, "订单已完成", orange);
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // Any other status falls here, including 7. For 7 the base bind has already shown the
            // cancelled strip and hidden the buttons, so this case makes the main button visible
            // again.
            default:
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
        }

    }

    /**
     * The base class calls this on each successful detail response. It receives the order item
     * captured at bind time, so routing uses the status the row had when it was clicked, not the
     * one in the fresh detail.
     */
    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail) {
                switch (orderItem.getOrder_status()) {
                    case 1:
                    case 603:
                        // Status 604 below opens the same clock-in screen as 1 and 603. Which
                        // clock-in step is shown is left to that screen, based on the detail
                        // passed in.
                        ClockInActivity.show(mContext, orderDetail, AttendantClockInActivity.class);
                        break;
                    case 601:
                        // Only status 601 reaches the nursing-plan confirmation screen.
                        NursingPlanConfirmActivity.show(mContext, orderDetail);
                        break;
                    case 602:
                        ChxBaseInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                    case 604:
                        ClockInActivity.show(mContext, orderDetail, AttendantClockInActivity.class);
                        break;
                    case 605:
                        ChxBaseInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                    case 5:
                    case 6:
                        ChxBaseInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                    // Every status not listed above opens the attendant detail screen, matching
                    // the outlined button from the bind.
                    default:
                        ChxBaseInfoActivity.show(mContext, orderDetail, AttendantDetailActivity.class);
                        break;
                }
            }
        };
    }
}
