/*
 * Shows video search results in fixed-height rows, each with a cover, author avatar, title and
 * author name. Tapping a row opens the player with the whole list and the tapped index.
 * setVideoInfos replaces the list, setloadMoreData grows it and clearData empties it. deleteVideo
 * removes one entry by id, and deleteCollection removes every entry of one collection. getType
 * reports 0 to the SearchResultAdapter base.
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
import com.callevan.video_train.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SearchResultVideoAdapter extends SearchResultAdapter<SearchResultVideoAdapter.ViewHolder> {

    ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    int viewHeight;

    public SearchResultVideoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The integer math runs left to right: a 1080 px wide screen gives 1080 / 2 = 540, times
        // 13 = 7020, divided by 10 = 702 px per row.
        this.viewHeight = ScreenUtils.getScreenSize(context)[0] / 2 * 13 / 10; //宽度 / 2 * 比例  *1.3xxx
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final VideoInfo videoInfo = videoInfos.get(position);
        Glide.with(context).load(videoInfo.getAuthor_img()).transform(new CircleCrop()).error(R.mipmap.icon_nurse).into(holder.ivAuthorHeader);
        // The cover gets 5 px rounded corners, and a default cover image is shown when loading
        // fails.
        Glide.with(context).load(videoInfo.getVideo_img()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).error(R.mipmap.default_3_4).into(holder.iv);
        holder.tvTitle.setText(videoInfo.getTitle());
        holder.tvAuthorName.setText(videoInfo.getAuthor_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the adapter's list and the position captured when this row was
                // last bound.
                PlayVideoActivity_1.show(context, videoInfos, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
        notifyDataSetChanged();
    }

    public void setloadMoreData(ArrayList<VideoInfo> moreData) {
        this.videoInfos.addAll(moreData);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.videoInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * It is an inner class so it can read the adapter's viewHeight, which it forces onto every
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView iv;
        ImageView ivAuthorHeader;
        TextView tvTitle;
        TextView tvAuthorName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv = itemView.findViewById(R.id.iv);
            ivAuthorHeader = itemView.findViewById(R.id.iv_author_header);
            tvTitle = itemView.findViewById(R.id.tv_video_title);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            layoutParams.height = viewHeight;
            this.itemView.setLayoutParams(layoutParams);

        }
    }

    /**
     * 根据合集id删除对应合集下的item
     */
    public void deleteCollection(int collectionId) {
        // deleteVideo removes from videoInfos, so the list is walked by index from the end and a
        // removal never shifts the rows still to be visited.
        for (int i = videoInfos.size() - 1; i >= 0; i--) {
            VideoInfo info = videoInfos.get(i);
            if (info.getCollection_id() == collectionId) {
                // Each call to deleteVideo searches the whole list again by id.
                deleteVideo(info.getId());
            }
        }
    }

    /**
     * 根据videoid删除对应item
     */
    public void deleteVideo(int videoId) {
        int removePosition = -1;
        // The loop does not stop at a match, so with a repeated id it is the last position that is
        // removed, and only one entry goes per call.
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoInfos.get(i).getId() == videoId) {
                removePosition = i;
            }
        }

        // An id not found in the list leaves both the list and the views untouched.
        if (removePosition == -1) return;

        videoInfos.remove(removePosition);
        notifyItemRemoved(removePosition);
        // The full refresh after the removal rebinds every row, so the positions captured by click
        // listeners match the shortened list.
        notifyDataSetChanged();

    }
}
