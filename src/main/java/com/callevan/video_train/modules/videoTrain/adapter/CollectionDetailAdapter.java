/*
 * Lists the videos of one collection with a cover, a title and a second line that shows the play
 * count when isAuthor is set, or the viewer's watch progress otherwise. Tapping a row opens the
 * player with the whole list and the tapped position. The list either comes from the caller,
 * shared, or starts empty. setData appends and clearData empties without notifying RecyclerView,
 * so the caller must notify, and getDataCount reports the current size.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 专辑详情条目
 */
public class CollectionDetailAdapter extends RecyclerView.Adapter<CollectionDetailAdapter.ViewHolder> {
    /**
     * The three-argument constructor replaces this with the caller's own list, so setData and
     * clearData then change that list.
     */
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int imageWidth;
    private int imageHeight;
    private boolean isAuthor;

    public CollectionDetailAdapter(Context context, ArrayList<VideoInfo> videoInfos, boolean isAuthor) {
        this.context = context;
        this.videoInfos = videoInfos;
        this.isAuthor = isAuthor;
        inflater = LayoutInflater.from(context);
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }

    public CollectionDetailAdapter(Context context, boolean isAuthor) {
        this.context = context;
        this.isAuthor = isAuthor;
        inflater = LayoutInflater.from(context);
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        imageHeight = imageWidth / 4 * 3;
    }


    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_collection_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        VideoInfo collection = videoInfos.get(position);
        holder.tvTitle.setText(collection.getTitle());

        // If the progress carries a fraction, the cast cuts it off: 0.6 reads as not watched and
        // 99.9 as 99%.
        int watchProgress = (int) collection.getWatch_progress();
        if (isAuthor) {
            holder.tvProgressOrPalyCount.setText("播放次数：" + collection.getPlay_count());
        } else {
            holder.tvProgressOrPalyCount.setText(watchProgress == 0 ? "未观看" : "观看至 " + watchProgress + "%");
        }
        Glide.with(context).load(collection.getVideo_img())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .error(R.mipmap.default_4_3).into(holder.iv);

        holder.itemView.setTag(collection);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, and the player is handed this
                // adapter's list itself.
                PlayVideoActivity_1.show(context, videoInfos, position);
            }
        });

        // Only the current last row hides its divider; after setData appends, the old last row
        // keeps it hidden until that row is bound again.
        if (position == videoInfos.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setData(ArrayList<VideoInfo> collections) {
        // Appends without any notify call, so new rows appear only once the caller notifies.
        this.videoInfos.addAll(collections);
    }

    public int getDataCount() {
        return videoInfos.size();
    }

    public void clearData() {
        videoInfos.clear();
    }

    /**
     * Not static, so it reads the adapter's cover size; each holder sets that size once, at
     * creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv;
        TextView tvTitle;
        TextView tvProgressOrPalyCount;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            divider = itemView.findViewById(R.id.divider);
            iv = itemView.findViewById(R.id.iv);

            tvTitle = itemView.findViewById(R.id.tv_collection_title);
            tvProgressOrPalyCount = itemView.findViewById(R.id.tv_progress_or_paly_count);

            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;

            iv.setLayoutParams(layoutParams);
        }
    }
}
