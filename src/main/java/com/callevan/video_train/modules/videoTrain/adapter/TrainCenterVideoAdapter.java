/*
 * Lists watched training videos with a cover, title, progress percentage and watch date. Tapping a
 * row opens the major video screen with the video's type id and the row position. Covers are sized
 * to a third of the screen width, with a height of three quarters of that. setVideoInfos and
 * loadMore both append, refresh replaces the list, and clearData empties it without notifying.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.video.MajorVideoActivity;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.utils.GlideHelper;

import java.util.ArrayList;

public class TrainCenterVideoAdapter extends RecyclerView.Adapter<TrainCenterVideoAdapter.ViewHolder> {

    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int imageWidth;
    private int imageHeight;

    public TrainCenterVideoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageWidth = ScreenUtils.getScreenSize(context)[0] / 3;
        // On a 1080 px wide screen the width is 1080 / 3 = 360, and the height is 360 / 4 = 90,
        // times 3 = 270.
        this.imageHeight = imageWidth / 4 * 3;
    }

    @NonNull
    @Override
    public TrainCenterVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_train_center_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrainCenterVideoAdapter.ViewHolder holder, final int position) {
        final VideoInfo videoInfo = videoInfos.get(position);
        holder.tvVideoName.setText(videoInfo.getTitle());
        // The int cast shows progress as a whole number before the percent sign.
        holder.tvProgress.setText("观看至" + ((int) (videoInfo.getWatch_progress())) + "%");
        holder.tvDate.setText(videoInfo.getWatch_datetime());
        GlideHelper.setRoundImage(context, videoInfo.getVideo_img(), holder.iv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound.
                MajorVideoActivity.show(context,videoInfo.getType_id(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        // Unlike refresh, this appends to the current list, so calling it twice shows both
        // batches.
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<VideoInfo> videoInfos) {
        // The adapter keeps the caller's list, so later loadMore or setVideoInfos calls add into
        // that list.
        this.videoInfos = videoInfos;
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
        notifyDataSetChanged();
    }

    /**
     * It is an inner class so it can read imageWidth and imageHeight, which it applies to the
     * cover view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView iv;
        TextView tvVideoName;
        TextView tvProgress;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvDate = itemView.findViewById(R.id.tv_date);

            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            iv.setLayoutParams(layoutParams);
        }

    }

    public void clearData() {
        // There is no notify call here, so rows already on screen stay until the caller refreshes
        // the adapter.
        this.videoInfos.clear();
    }
}
