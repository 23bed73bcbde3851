/*
 * Provides the shared row binding, data handling and detail fetching for role-specific order
 * lists. Each row is inflated from one layout, and the common fields and preview image are filled
 * in. The buttons and status strip are then reset before the subclass's three-argument
 * onBindViewHolder styles them by order status. Subclass buttons call getOrderDetail, which posts
 * a detail request and passes the result to the subclass's OnRequestOrderDetailFinishListener to
 * open a screen. The list itself is replaced with refresh or extended with loadMore, and both
 * notify the RecyclerView.
 */
package com.callevan.video_train.modules.chx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.modules.chx.bean.ChxOrderItem;
import com.callevan.video_train.modules.chx.bean.OrderDetail;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.utils.GlideHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单适配器基类
 */
public abstract class BaseOrderAdapter extends RecyclerView.Adapter<BaseOrderAdapter.ViewHolder> {
    /**
     * Backing list for all rows. Positions in the RecyclerView are indexes into this list, so it
     * must only change together with a matching notify call.
     */
    public ArrayList<ChxOrderItem> orderItems = new ArrayList<>();
    public Context mContext;

    public LayoutInflater inflater;

    /**
     * Holds the view lookups for one row so they are resolved once per inflated view. orderItem is
     * reassigned on every bind to the item currently shown.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ChxOrderItem orderItem;

        TextView tvOrderStatus;

        View llOrderStatus;

        TextView tvName;
        TextView tvArea;
        TextView tvInsuranceType;

        TextView tvSubordinateToSalesMan;
        TextView tvRoleUserName;
        TextView tvRemarkCreateTime;
        TextView tvRemarkContent;
        ImageView iv;
        TextView tvOrderCreateTime;

        View llRemarkContainer;

        TextView tvButton;
        TextView tvOtherButton;

        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);

            tvName = itemView.findViewById(R.id.tv_name);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvInsuranceType = itemView.findViewById(R.id.tv_insurance_type);

            tvButton = itemView.findViewById(R.id.tv_button);
            iv = itemView.findViewById(R.id.iv);

            llOrderStatus = itemView.findViewById(R.id.ll_status);

            tvOtherButton = itemView.findViewById(R.id.tv_other_button);

            tvOrderCreateTime = itemView.findViewById(R.id.tv_order_create_time);

            tvSubordinateToSalesMan = itemView.findViewById(R.id.tv_subordinate_to_sales_man);
            tvRoleUserName = itemView.findViewById(R.id.tv_role_user_name);
            tvRemarkCreateTime = itemView.findViewById(R.id.tv_remark_create_time);
            tvRemarkContent = itemView.findViewById(R.id.tv_remark_content);
            llRemarkContainer = itemView.findViewById(R.id.ll_remark_container);

        }
    }

    public RequestManager requestManager;
    /**
     * buttonGreen, buttonStrokeGreen and buttonStrokeGrayLight hold drawable resource ids for
     * setBackgroundResource. The remaining fields hold colors already resolved from the context,
     * ready for setTextColor.
     */
    int buttonGreen;
    int buttonStrokeGreen;
    int buttonStrokeGrayLight;
    int green;
    int white;
    int blue;
    int grayLight;
    int grayText;
    int orange;
    int red;

    BaseOrderAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

        buttonGreen = R.drawable.selector_bg_pressed_green_gray_180;
        buttonStrokeGreen = R.drawable.shape_bg_corner_stroke_green;

        buttonStrokeGrayLight = R.drawable.shape_bg_corner_stroke_gray;

        // Colors are resolved once here rather than on each bind, using the constructing context's
        // resources.
        green = context.getResources().getColor(R.color.green_theme);
        white = context.getResources().getColor(R.color.white);
        blue = context.getResources().getColor(R.color.blue_dark);
        grayLight = context.getResources().getColor(R.color.gray_light);
        grayText = context.getResources().getColor(R.color.gray_text);

        orange = context.getResources().getColor(R.color.orange);
        red = context.getResources().getColor(R.color.red);

        requestManager = RequestManager.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout. attachToRoot is false because RecyclerView
        // adds the view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_chx_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is read fresh from orderItems for each bind, so a holder only ever shows data
        // for the position it was just given.
        final ChxOrderItem orderItem = orderItems.get(position);

        holder.orderItem = orderItem;

        holder.tvName.setText("参保人：" + orderItem.getServed_name());
        holder.tvArea.setText("地区：" + orderItem.getReceiver_addr());
        holder.tvInsuranceType.setText("社保类型：" + orderItem.getInsurant_type_name());

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(orderItem.getPreview_img()))
                .centerCrop())
                .placeholder(R.mipmap.default_4_3))
                .error(R.mipmap.default_4_3))
                .into(holder.iv);
        holder.tvOrderCreateTime.setText("下单时间：" + orderItem.getCreate_datetime());

        // Holders are recycled, so both buttons and the status strip are hidden again on every
        // bind. Subclasses turn them back on only for the statuses that need them.
        holder.tvButton.setVisibility(View.GONE);
        holder.tvOtherButton.setVisibility(View.GONE);
        holder.llOrderStatus.setVisibility(View.GONE);
        // Only status 7 gets a status strip from the base class. The subclass bind runs right
        // after and may still change the strip or the buttons.
        if (orderItem.getOrder_status() == 7) {
            setOrderStatus(holder, "已取消", grayLight);
            holder.tvOtherButton.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.GONE);
        }

        // The subclass hook must run last. Its setButton and setOrderStatus calls re-enable views
        // that the lines above have just hidden.
        onBindViewHolder(holder, position, orderItem);
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, int position, final ChxOrderItem orderItem);

    /**
     * 获取订单具体信息
     */
    public void getOrderDetail(final ChxOrderItem orderItem) {
        // The request body is JSON with the order's status and order_id. For example, an item with
        // id 42 and status 601 sends status 601 and order_id 42.
        final int status = orderItem.getOrder_status();
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("order_id", orderItem.getOrder_id());
        requestManager
                .request(
                        requestManager.mChxJavaRetrofitService.getChxOrderDetail(RequestManager.getJsonRequestBody(map)),
                        new BaseObserverImpl<OrderDetail>(mContext, "正在获取订单详情，请稍后...") {
                            @Override
                            public void onSuccess(OrderDetail orderDetail) {
                                super.onSuccess(orderDetail);

                                // The listener is looked up only after the response arrives. A
                                // subclass returning null simply makes a successful fetch open
                                // nothing.
                                if (getOnRequestOrderDetailFinishListener() != null) {
                                    // The original orderItem, not the response, is passed along so
                                    // the subclass can switch on the status the row was bound
                                    // with.
                                    getOnRequestOrderDetailFinishListener().onSuccess(orderItem, orderDetail);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // After the base error handling, a short toast reports the failed
                                // detail fetch. No screen is opened.
                                Toast.makeText(BaseOrderAdapter.this.mContext, "获取订单详情失败", Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Subclasses return the handler that turns a loaded OrderDetail into navigation. It is called
     * once per successful detail response.
     */
    public abstract OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener();

    public interface OnRequestOrderDetailFinishListener {
        void onSuccess(ChxOrderItem orderItem, OrderDetail orderDetail);
    }

    /**
     * Replaces the whole list and redraws every row. An empty list clears the screen, and data
     * must not be null because addAll rejects it.
     */
    public void refresh(ArrayList<ChxOrderItem> data) {
        orderItems.clear();
        orderItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored and triggers no notification.
     */
    public void loadMore(ArrayList<ChxOrderItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        int dataSize = data.size();
        orderItems.addAll(data);
        // The inserted range starts at the old size. For example, with 10 rows and a page of 5,
        // the list grows to 15 and rows 10 through 14 are reported as inserted.
        notifyItemRangeInserted(orderItems.size() - dataSize, dataSize);
    }

    public void showOrHide(View v, boolean isShow) {
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    void setOrderStatus(@NonNull ViewHolder holder, String status, int color) {
        holder.llOrderStatus.setVisibility(View.VISIBLE);
        holder.tvOrderStatus.setText(status);
        holder.tvOrderStatus.setTextColor(color);
    }

    /**
     * textColor is a resolved color value, while bg is a drawable resource id. This overload
     * leaves the existing click listener on the button unchanged.
     */
    void setButton(@NonNull ViewHolder holder, String button, int textColor, int bg) {
        holder.tvButton.setText(button);
        holder.tvButton.setTextColor(textColor);
        holder.tvButton.setBackgroundResource(bg);
        holder.tvButton.setVisibility(View.VISIBLE);
    }

    /**
     * Replacing the listener on every bind is what stops a recycled button from acting on an
     * earlier row's order.
     */
    void setButton(@NonNull ViewHolder holder, String button, int textColor, int bg, View.OnClickListener onClickListener) {
        setButton(holder, button, textColor, bg);
        holder.tvButton.setOnClickListener(onClickListener);
    }

    /**
     * This overload shows the secondary button but does not touch its click listener. The caller
     * must set one itself, as DirectorAdapter does for status 13.
     */
    void setOtherButton(@NonNull ViewHolder holder, String otherButton, int textColor, int bg) {
        holder.tvOtherButton.setVisibility(View.VISIBLE);
        holder.tvOtherButton.setText(otherButton);
        holder.tvOtherButton.setTextColor(textColor);
        holder.tvOtherButton.setBackgroundResource(bg);
    }

    void setOtherButton(@NonNull ViewHolder holder, String otherButton, int textColor, int bg, View.OnClickListener onClickListener) {
        setOtherButton(holder, otherButton, textColor, bg);
        holder.tvOtherButton.setOnClickListener(onClickListener);
    }
}
