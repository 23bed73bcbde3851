/*
 * Shows a user's videos as a grid of covers with like counts, marking the one video whose id
 * equals watchRightNowId. Tapping a cover opens the player with the whole list and the tapped
 * index. updateLike, updateComment and updateFoucs change matching entries in place and redraw
 * those rows, and deleteVideo removes one entry. setVideoInfos and clearData change the list
 * without notifying, so the caller has to refresh the adapter. getType reports the type given to
 * the constructor.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class UserInfoVideosAdapter extends SearchResultAdapter<UserInfoVideosAdapter.ViewHolder> {

    private int type;
    /**
     * The two-argument constructor leaves this at 0, so with that constructor only a video whose
     * id is 0 gets the mark.
     */
    private int watchRightNowId;
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    private int screenWidth;
    private int viewHeight;
    private Drawable likeCount;
    private Drawable playCount;

    public UserInfoVideosAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);

        this.likeCount = context.getResources().getDrawable(R.mipmap.icon_like_small);
        likeCount.setBounds(0, 0, likeCount.getMinimumWidth(), likeCount.getMinimumHeight());

        this.screenWidth = ScreenUtils.getScreenSize(context)[0];
        // The integer math on a 1080 px screen gives 1080 / 3 = 360, times 4 = 1440, divided by 3
        // = 480 px per row.
        this.viewHeight = screenWidth / 3 * 4 / 3;
    }

    public UserInfoVideosAdapter(Context context, int type, int watchRightNowId) {
        this.context = context;
        this.type = type;
        this.watchRightNowId = watchRightNowId;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = ScreenUtils.getScreenSize(context)[0] / 2;

        this.likeCount = context.getResources().getDrawable(R.mipmap.icon_like_small);
        likeCount.setBounds(0, 0, likeCount.getMinimumWidth(), likeCount.getMinimumHeight());

        // This full-width value replaces the half width set above, so both constructors produce
        // the same sizes.
        this.screenWidth = ScreenUtils.getScreenSize(context)[0];
        this.viewHeight = screenWidth / 3 * 4 / 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_info_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final VideoInfo videoInfo = videoInfos.get(position);
        Glide.with(context).load(videoInfo.getVideo_img())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .error(R.mipmap.default_4_3).into(holder.iv);

        holder.tvLikeCount.setText("" + videoInfo.getLove_count());

        // The video is kept as the row's tag. The click itself uses the position captured at bind
        // time and passes true along with the list.
        holder.itemView.setTag(videoInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoActivity_1.show(context, videoInfos, position, true);
            }
        });

        // Visibility is set in both branches, so a recycled holder never keeps the mark from an
        // earlier row.
        if (videoInfo.getId() == watchRightNowId) {
            holder.flWatchRightNow.setVisibility(View.VISIBLE);
        } else {
            holder.flWatchRightNow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't reach it. No notify follows.
        this.videoInfos.clear();
        this.videoInfos.addAll(videoInfos);
    }

    public void clearData() {
        this.videoInfos.clear();
    }

    @Override
    public int getType() {
        return type;
    }

    public void updateLike(int videoId) {
        // The loop does not stop at a match, so every entry with this id is toggled and redrawn.
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo info = videoInfos.get(i);
            if (info.getId() == videoId) {
                boolean is_my_like = info.getIs_my_like();
                info.setIs_my_like(!is_my_like);  //设置点赞
                // The count moves with the toggle: a liked video with 10 likes becomes unliked
                // with 9, and an unliked one with 10 becomes liked with 11.
                info.setLove_count(info.getLove_count() + (is_my_like ? -1 : 1)); //直接在这里更新

                notifyItemChanged(i);
            }
        }
    }

    public void updateComment(int videoId) {
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo info = videoInfos.get(i);
            if (info.getId() == videoId) {
                // Only the count in the data changes. The row draws no comment count, but it is
                // still rebound.
                info.setComment_count(info.getComment_count() + 1);  //评论数加一
                notifyItemChanged(i);
            }
        }
    }

    public void updateFoucs(FocusStatus focusStatus) {
        int userId = focusStatus.getAuthor_id();
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo info = videoInfos.get(i);
            // Matching is by author, so every video of that author takes the new status.
            if (info.getAuthor_id() == userId) {
                info.setFocus_status(focusStatus.getFocus_status());  //设置关注
                notifyItemChanged(i);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView iv;
        TextView tvLikeCount;
        View flWatchRightNow;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // The width is a third of the screen less 1 px, so 1080 / 3 - 1 = 359 px.
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            layoutParams.height = viewHeight;
            layoutParams.width = screenWidth / 3 - 1; //间隔1
            this.itemView.setLayoutParams(layoutParams);

            iv = itemView.findViewById(R.id.iv);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            flWatchRightNow = itemView.findViewById(R.id.fl_watch_right_now);
        }
    }

    /**
     * 根据videoid删除对应item
     */
    public void deleteVideo(int videoId) {
        int removePosition = -1;
        for (int i = 0; i < videoInfos.size(); i++) {
            // The last match wins, and only one entry is removed per call.
            if (videoInfos.get(i).getId() == videoId) {
                removePosition = i;
            }
        }

        if (removePosition == -1) return;

        videoInfos.remove(removePosition);
        // The full refresh rebinds every row, so the positions captured by click listeners match
        // the shortened list.
        notifyDataSetChanged();

    }
}
