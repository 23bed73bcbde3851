/*
 * Binds order rows for the salesman view, adding a creator name, the latest remark and a remark
 * button to each row. The main button and status label depend on the order status, and the
 * listener below opens a primary-assessment screen for the fetched OrderDetail by the same status
 * codes. Both the remark button and the main buttons start from mContext.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.chx.activity.OrderRemarkActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveActivity;
import com.callevan.video_train.modules.chx.activity.PrimaryAssessmentImproveDetailActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.modules.chx.bean.RemarkRecord;

public class SalesManAdapter extends BaseOrderAdapter {
    public SalesManAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, final ChxOrderItem orderItem) {
        // The creator's name is shown only when the logged-in role id is 4 and the name is
        // non-empty; in every other case the view is hidden, so recycled rows never keep a stale
        // name.
        if (App.getRoleId() == 4 && !TextUtils.isEmpty(orderItem.getCreate_name())) {
            holder.tvSubordinateToSalesMan.setVisibility(View.VISIBLE);
            holder.tvSubordinateToSalesMan.setText(orderItem.getCreate_name());
        } else {
            holder.tvSubordinateToSalesMan.setVisibility(View.GONE);
        }

        RemarkRecord remarkRecord = orderItem.getNote_info();
        // A remark with an empty datetime counts as absent, so a record with content but no time
        // still hides the whole remark block.
        if (remarkRecord == null || TextUtils.isEmpty(remarkRecord.getDatetime())) {
            holder.llRemarkContainer.setVisibility(View.GONE);
        } else {
            holder.llRemarkContainer.setVisibility(View.VISIBLE);
            holder.tvRemarkCreateTime.setText(remarkRecord.getDatetime());
            holder.tvRemarkContent.setText(remarkRecord.getContent());
        }

        // Added for every status, before the switch, so all rows offer the remark screen; the
        // false flag is passed to OrderRemarkActivity as given.
        setOtherButton(holder, "备注", grayText, buttonStrokeGrayLight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRemarkActivity.show(mContext, orderItem.getOrder_id(), false);
            }
        });

        int status = orderItem.getOrder_status();
        switch (status) {
            case 21:
                setButton(holder, "完善初评信息", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item from the holder at click time rather than the captured
                        // orderItem parameter, so it acts on whatever item the holder holds when
                        // tapped.
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 22:
            // 22 and 60 are handled alike: a completed label plus a view button; status 21 gets
            // only the improve button, and other statuses set nothing here.
            case 60:
                setOrderStatus(holder, "已完成", orange);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail) {
                int status = orderItem.getOrder_status();
                switch (status) {
                    case 21:
                        PrimaryAssessmentImproveActivity.show(mContext, orderDetail);
                        break;
                    case 22:
                    case 60:
                        // The detail class is handed to ChxBaseInfoActivity.show instead of being
                        // started directly, unlike status 21, which starts its activity itself.
                        ChxBaseInfoActivity.show(mContext, orderDetail, PrimaryAssessmentImproveDetailActivity.class);
                        break;
                }
            }
        };
    }
}
