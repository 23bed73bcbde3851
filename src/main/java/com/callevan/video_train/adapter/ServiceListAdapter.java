/*
 * Lists suggested service orders, each with its first goods item's image and name, service time,
 * full address and expected price, plus a button that opens that order's detail screen. The image
 * size is derived once from the screen width and applied to every holder as it is created. Rows
 * are read straight from suggestService.getData() on every call, so the adapter holds no copy of
 * its own.
 */
package com.callevan.video_train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.OrderDetailActivity;
import com.callevan.video_train.bean.BaseOrderDetail;
import com.callevan.video_train.bean.SuggestService;
import com.bumptech.glide.Glide;

public class ServiceListAdapter extends RecyclerView.Adapter< ServiceListAdapter.ViewHolder>{
    int imageWidth;
    int imageHeight;
    Context context;
    LayoutInflater inflater;
    SuggestService suggestService;
    public ServiceListAdapter(Context context, SuggestService suggestService) {
        this.context = context;
        this.suggestService = suggestService;
        this.inflater = LayoutInflater.from(context);
        // The image takes a third of the screen width.
        imageWidth = (ScreenUtils.getScreenSize(context)[0] / 3);
        // Integer division runs left to right: a 1080 px screen gives 360, then 72, then 288 (a
        // 5:4 ratio), while 1000 px gives 333, 66 and 264, slightly under four fifths of the
        // width.
        imageHeight = (ScreenUtils.getScreenSize(context)[0] / 3 / 5 * 4);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_service_detail, parent, false);
        return new ViewHolder(root, imageWidth, imageHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseOrderDetail baseOrderDetail = suggestService.getData().get(position);
        // Each order needs at least one goods item; only the first is shown.
        BaseOrderDetail.Service service = baseOrderDetail.getGoods_lis().get(0);
        Glide.with(context).load(service.getGoods_img()).error(R.mipmap.ic_launcher).into(holder.iv);
        holder.tvServiceName.setText(service.getGoods_name());
        holder.tvTime.setText(baseOrderDetail.getServe_datetime());

        BaseOrderDetail.OrderCreater creater = baseOrderDetail.getReceiver_user();
        // Province, city, county and street are joined with no separator between them.
        holder.tvAddress.setText(creater.getReceiver_provname()+ creater.getReceiver_cityname()+creater.getReceiver_countyname()+creater.getReceiver_addr());
        // The price is followed by 元 (yuan).
        holder.tvIncome.setText(baseOrderDetail.getExpect_price() + "元");

        // The order rides on the button as a tag, so the click opens whichever order the row is
        // bound to now.
        holder.tvGrabbing.setTag(baseOrderDetail);
        holder.tvGrabbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOrderDetail tag = (BaseOrderDetail) v.getTag();
                OrderDetailActivity.show(context, tag.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestService.getData().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tvServiceName;
        TextView tvAddress;
        TextView tvTime;
        TextView tvIncome;
        TextView tvGrabbing;

        ViewHolder(View itemView, int imageWidth, int imageHeight) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIncome = itemView.findViewById(R.id.tv_income);
            tvGrabbing = itemView.findViewById(R.id.tv_grabbing);

            // The cast requires the image's parent in item_service_detail to be a RelativeLayout.
            RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            ivParams.width = imageWidth;
            ivParams.height = imageHeight;
            iv.setLayoutParams(ivParams);

        }
    }
}
