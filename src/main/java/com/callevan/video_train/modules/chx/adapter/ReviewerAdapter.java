/*
 * Binds order rows for the reviewer role, choosing a button or a status label from the order
 * status code. The listener returned below receives an order together with its fetched OrderDetail
 * and opens a reevaluation screen chosen by the same status codes.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.video_train.modules.chx.activity.ReevaluationImproveActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;

public class ReviewerAdapter extends BaseOrderAdapter {
    public ReviewerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, final ChxOrderItem orderItem) {
        int status = orderItem.getOrder_status();
        // 43 gets a filled green action button, 44 gets an outlined view button, and 7 gets only a
        // closed-status label with no button; any other status sets nothing here.
        switch (status) {
            case 43:
                setButton(holder, "完善评估信息", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons call the same getOrderDetail; which screen opens is decided
                        // later in onSuccess from the item's status, not from the button pressed.
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 44:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 7:
                setOrderStatus(holder, "订单已关闭", grayLight);
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail) {
                int status = orderItem.getOrder_status();
                // 43 opens the editable ReevaluationImproveActivity, while 44 and 7 both open
                // ReevaluationReadOnlyActivity; other statuses open nothing.
                switch (status) {
                    case 43:
                        ReevaluationImproveActivity.show(mContext, orderDetail);
                        break;
                    case 44:
                        ReevaluationReadOnlyActivity.show(mContext, orderDetail);
                        break;
                    case 7:
                        ReevaluationReadOnlyActivity.show(mContext, orderDetail);
                        break;
                }
            }
        };
    }
}
