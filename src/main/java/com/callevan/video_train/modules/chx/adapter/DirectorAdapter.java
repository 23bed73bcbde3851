/*
 * Shows the order list for the director role. Each status gets its own button, and one status gets
 * a cancel action. The bind switch styles the main and secondary buttons. Main-button clicks fetch
 * the order detail through the base class, and the returned listener opens either the salesman
 * allocation screen or a detail or nursing-station screen. The cancel button opens a confirmation
 * popup, posts the cancellation, and on success removes the order from the shared list.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.GlobalParams;
import com.callevan.video_train.modules.chx.activity.AllotNursingStationActivity;
import com.callevan.video_train.modules.chx.activity.AllotSalesmanActivity;
import com.callevan.video_train.modules.chx.activity.DirectorOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.PopupWindowHelper;

import java.util.HashMap;
import java.util.Map;

public class DirectorAdapter extends BaseOrderAdapter {

    public DirectorAdapter(Context context) {
        super(context);
    }

    private PopupWindow canclePopWin;

    private PopupWindowHelper.CancelOrder.OnConfirmCancelOrderListener confirmCancelOrderListener;

    /**
     * This constructor also keeps a cancel-confirmation listener. The cancel flow below builds its
     * own listener for the popup.
     */
    public DirectorAdapter(Context context, PopupWindowHelper.CancelOrder.OnConfirmCancelOrderListener onConfirmCancelOrderListener) {
        super(context);
        this.confirmCancelOrderListener = onConfirmCancelOrderListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, final ChxOrderItem orderItem) {
        // There is no default case. For statuses not listed, the main button stays hidden by the
        // base bind.
        switch (orderItem.getOrder_status()) {
            // Statuses 11 and 12 both lead to the salesman allocation screen. Status 12 also shows
            // a blue waiting strip and an outlined button.
            case 11:
                setButton(holder, "分配业务员", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            case 12:
                setOrderStatus(holder, "等待业务员完善信息", blue);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // Only status 13 shows the secondary button. That button cancels the order, while the
            // main button goes on to nursing-station allocation.
            case 13:
                setOtherButton(holder, "取消订单", grayLight, buttonStrokeGrayLight);
                // The listener is set directly here because the four-argument setOtherButton
                // leaves any previous listener in place. The order id is captured at bind time for
                // the cancel request.
                holder.tvOtherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(orderItem.getOrder_id());
                    }
                });
                setButton(holder, "分配护理站", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
                    }
                });
                break;
            // Statuses 14, 5 and 6 share the finished strip and open the director detail screen
            // after the fetch.
            case 14:
            case 5:
            case 6:
                setOrderStatus(holder, "已完成", orange);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(orderItem);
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
                // Must cover the same statuses as the bind switch. A fetched detail for any other
                // status opens nothing.
                switch (orderItem.getOrder_status()) {
                    case 11:
                        // The boolean separates the two entries into the allocation screen: false
                        // for status 11 and true for status 12.
                        AllotSalesmanActivity.show(mContext, orderDetail, false);
                        break;
                    case 12:
                        AllotSalesmanActivity.show(mContext, orderDetail, true);
                        break;
                    case 5:
                    case 6:
                    case 14:
                        ChxBaseInfoActivity.show(mContext, orderDetail, DirectorOrderDetailActivity.class);
                        break;
                    case 13:
                        ChxBaseInfoActivity.show(mContext, orderDetail, AllotNursingStationActivity.class);
                        break;
                }
            }
        };
    }

    /**
     * mContext must be an AppCompatActivity, because the popup helper is obtained through that
     * cast. Any other context type throws ClassCastException when the cancel button is clicked.
     */
    private void cancelOrder(final int orderId) {
        PopupWindowHelper
                .getInstance((AppCompatActivity) mContext)
                .showCancelOrderPopupWindow(new PopupWindowHelper.CancelOrder.OnConfirmCancelOrderListener() {
                    @Override
                    public void onConfirm(GlobalParams.CancelOrder.Reason cancelReason, String remark) {
                        // The body carries the order id, the current role id and the chosen
                        // reason's id. A remark is added only when it is not null or empty.
                        Map<String, Object> map = new HashMap<>();
                        map.put("order_id", orderId);
                        map.put("role_id", App.getRoleId());
                        map.put("order_cancel_id", cancelReason.getId());
                        if (!TextUtils.isEmpty(remark)) {
                            map.put("order_cancel_remark", remark);
                        }
                        RequestManager
                                .getInstance()
                                .request(
                                        RequestManager
                                                .getInstance()
                                                .mChxJavaRetrofitService
                                                .cancelOrder(RequestManager.getJsonRequestBody(map)),
                                        new BaseObserverImpl<Object>() {
                                            @Override
                                            public void onSuccess() {
                                                super.onSuccess();

                                                // Only the first item with a matching id is removed.
                                                // If none matches, for example because the list was
                                                // refreshed in the meantime, the list is left as it
                                                // is.
                                                for (int i = 0; i < orderItems.size(); i++) {
                                                    if (orderItems.get(i).getOrder_id() == orderId) {
                                                        orderItems.remove(i);
                                                        break;
                                                    }
                                                }
                                                // A full redraw is used after the removal, so
                                                // positions after the removed row are re-bound with
                                                // their shifted items.
                                                notifyDataSetChanged();

                                                Toast.makeText(DirectorAdapter.this.mContext, "订单已取消", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                );

                    }
                });
    }
}
