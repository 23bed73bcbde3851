/*
 * Shows service categories as fixed-width tiles, each with a square icon and a name. Sizes are
 * computed once from the screen width in the constructor and pushed into every view holder as it
 * is created, so all tiles share them. The adapter keeps the caller's list by reference, and
 * setServiceClassifies swaps in a new list and redraws.
 */
package com.callevan.video_train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.bean.ServiceClassify;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IndexServiceClassifyAdapter extends RecyclerView.Adapter<IndexServiceClassifyAdapter.ViewHolder> {


    LayoutInflater inflater;
    Context context;
    ArrayList<ServiceClassify> serviceClassifies;
    int imageSize;
    int rootTargetWidth;

    public IndexServiceClassifyAdapter(Context context, ArrayList<ServiceClassify> serviceClassifies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.serviceClassifies = serviceClassifies;
        // Index 0 of getScreenSize is taken as the width that every size below is based on.
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        imageSize = screenWidth / 10;
        // Five tiles span the screen minus the side paddings: with a 1080 px width and 16 px
        // padding, icons get 1080 / 10 = 108 px and tiles get (1080 - 32) / 5 = 209.6, truncated
        // to 209.
        rootTargetWidth = (int) ((screenWidth - context.getResources().getDimension(R.dimen.padding_small) * 2) / 5f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_service_classify, parent, false);
        return new ViewHolder(root, rootTargetWidth, imageSize);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServiceClassify serviceClassify = serviceClassifies.get(position);
        // A failed icon load shows the launcher icon instead.
        Glide.with(context).load(serviceClassify.getIcon_url()).error(R.mipmap.ic_launcher).into(holder.iv);
        holder.tv.setText(serviceClassify.getName());
    }

    @Override
    public int getItemCount() {
        return serviceClassifies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tv;

        public ViewHolder(View itemView, int rootTargetWidth, int imageSize) {
            super(itemView);
            this.itemView = itemView;
            tv = itemView.findViewById(R.id.tv_desc);
            iv = itemView.findViewById(R.id.iv);

            // Layout params are present because the item was inflated against the parent without
            // being attached to it.
            ViewGroup.LayoutParams rootP = itemView.getLayoutParams();
            rootP.width = rootTargetWidth;
            itemView.setLayoutParams(rootP);

            // The cast requires the icon's parent in item_service_classify to be a LinearLayout;
            // any other parent throws ClassCastException here.
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            iconParams.height = iconParams.width = imageSize;
            iv.setLayoutParams(iconParams);
        }
    }

    public void setServiceClassifies(ArrayList<ServiceClassify> serviceClassifies) {
        this.serviceClassifies = serviceClassifies;
        notifyDataSetChanged();
    }
}
