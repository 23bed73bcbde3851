/*
 * Decides, for the nursing-station role, which status text, status colour and action buttons each
 * order row shows, and which screen a tap opens. onBindViewHolder switches on getOrder_status();
 * each button handler it sets up calls getOrderDetail with the row's item. The listener from
 * getOnRequestOrderDetailFinishListener then receives that item and its OrderDetail and switches
 * on the same status codes to pick the activity. So the two switches must stay in step: a code
 * given a button but no route opens nothing.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.View;

import com.callevan.video_train.modules.chx.activity.AllotReviewerActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationConfirmReevaluationActivity;
import com.callevan.video_train.modules.chx.activity.NursingStationOrderDetailActivity;
import com.callevan.video_train.modules.chx.activity.ReevaluationReadOnlyActivity;
import com.callevan.video_train.modules.chx.activity.base.ChxBaseInfoActivity;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;

//护理站
public class NursingStationAdapter extends BaseOrderAdapter {

    public NursingStationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, ChxOrderItem orderItem) {
        // Codes not listed fall to default and get no status text or button from this method.
        switch (orderItem.getOrder_status()) {
            // Closed orders get only a grey status label, with no button and no route in the
            // listener below.
            case 7:
                setOrderStatus(holder, "订单已关闭", grayLight);
                break;
            case 5:
            case 6:
                setOrderStatus(holder, "订单已完成", orange);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen);
                // The handler reads holder.orderItem when clicked rather than the orderItem
                // parameter, so it uses whatever item the holder carries at that moment.
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 31:
                // For 31 only the filled green button is set and no status text; in the listener
                // the tap leads to the reviewer-allocation screen.
                setButton(holder, "分配复评人员", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 32:
                //待复评
                setOrderStatus(holder, "等待复评人员完善信息", blue);
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                holder.tvButton.setBackgroundResource(buttonStrokeGreen);
                break;
            case 321:
                // A second_review_status of 1 shows the red failure text, and any other value the
                // blue success text; both show the same signature button.
                if (orderItem.getSecond_review_status() == 1) {
                    setOrderStatus(holder, "审核失败，待签名确认", red);
                } else {
                    setOrderStatus(holder, "审核成功，待签名确认", blue);
                }
                setButton(holder, "签名确认", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 392:
                setOrderStatus(holder, "等待更新护理计划", blue);
                setButton(holder, "调整护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 391:
                setOrderStatus(holder, "等待服务开始", blue);
                setButton(holder, "查看护理计划", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            // Status 38 shows two buttons, and both are given one shared listener, so either tap
            // fetches the detail and opens the same screen.
            case 38: {
                setButton(holder, "调整护理计划", white, buttonGreen);
                setOtherButton(holder, "签名确认", white, buttonGreen);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                };
                holder.tvOtherButton.setOnClickListener(listener);
                holder.tvButton.setOnClickListener(listener);
                break;
            }
            case 39:

                setOrderStatus(holder, "等待确认签名", blue);
                setButton(holder, "调整护理计划", white, buttonGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });

                break;
            case 34:
                setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            case 37:
                // A second_review_status of 1 makes 37 behave as closed: a grey label and a
                // view-more button, and the break inside the if skips the plan-making button
                // below.
                if (orderItem.getSecond_review_status() == 1) {
                    setOrderStatus(holder, "订单已关闭", grayLight);
                    setButton(holder, "查看更多信息", green, buttonStrokeGreen, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrderDetail(holder.orderItem);
                        }
                    });
                    break;
                }
                // The base style is set first, then the click handler is attached directly to
                // tvButton.
                setButton(holder, "制定护理计划", white, buttonGreen);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(holder.orderItem);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener() {
        // A new listener object is built on each call; it holds no state of its own and only
        // routes by status.
        return new OnRequestOrderDetailFinishListener() {
            @Override
            public void onSuccess(ChxOrderItem orderItem, OrderDetail data) {
                switch (orderItem.getOrder_status()) {
                    case 5:
                    case 6: //订单已完成
                        // The trailing flags vary by status: 5, 6 and 34 pass (true, true), 392
                        // passes (false, true), 391 passes one true, and 37 (non-1 review status),
                        // 38 and 39 pass one false.
                        NursingStationOrderDetailActivity.show(mContext, data, true, true);
                        break;
                    case 321: //审核结果，待签名确认
                        // 321 and 31 go through ChxBaseInfoActivity, which is given the detail and
                        // the target activity class, instead of opening the target directly.
                        ChxBaseInfoActivity.show(mContext, data, NursingStationConfirmReevaluationActivity.class);
                        break;
                    case 31: //护理站 分配复评人员
                        ChxBaseInfoActivity.show(mContext, data, AllotReviewerActivity.class);
                        break;
                    case 32: //护理站 待复评
                        // 32 opens the reviewer-allocation screen directly with the flag true,
                        // whereas 31 reaches the same class through ChxBaseInfoActivity.
                        AllotReviewerActivity.show(mContext, data, true);
                        break;
                    case 34:
                        NursingStationOrderDetailActivity.show(mContext, data, true, true);
                        break;
                    case 392: //等待更新护理计划
                        NursingStationOrderDetailActivity.show(mContext, data, false, true);
                        break;
                    case 391: //等待服务开始
                        NursingStationOrderDetailActivity.show(mContext, data, true);
                        break;
                    case 37:
                        // Mirrors the binding above: with review status 1, status 37 opens the
                        // read-only re-evaluation screen instead of the order detail.
                        if (orderItem.getSecond_review_status() == 1) {
                            ReevaluationReadOnlyActivity.show(mContext, data);
                            break;
                        }
                        NursingStationOrderDetailActivity.show(mContext, data, false);
                        break;
                    case 38:
                    case 39:
                        // There is no default case, so a status without a case here, such as 7,
                        // opens nothing even if the detail was fetched.
                        NursingStationOrderDetailActivity.show(mContext, data, false);
                        break;
                }
            }
        };
    }
}
