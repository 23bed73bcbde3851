/*
 * Binds a vertical list of short-video items, where each row shows a cover scaled to fit the
 * screen, author info, and comment, like and share counters. A caller constructs the adapter,
 * calls setMaxHeight, then fills or trims the shared list through setVideoInfos, clearData or
 * deleteVideo. For each row, onBindViewHolder lays out the cover and author views, then delegates
 * the counters and follow button to set. Clicks either go to the caller's OnClickListener or are
 * handled here. Like and follow clicks send requests through RequestManager and post EventBus
 * messages so other screens can sync.
 */
package com.callevan.video_train.modules.videoTrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.GlideUtils.CircleTransform;
import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.EventBusData;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.bean.FocusStatus;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Backing list for all rows; the first constructor replaces it with the caller's list object,
     * so both sides see later appends and removals.
     */
    private ArrayList<VideoInfo> videoInfos = new ArrayList<>();
    private OnClickListener onClickListener;
    /**
     * Screen width in pixels, read once in init and used as the width limit when sizing covers.
     */
    int screenWidth;
    /**
     * Height limit for covers; stays 0 until setMaxHeight is called, so it must be set before rows
     * are bound.
     */
    private int maxHeight = 0;
    private Context context;
    private boolean fromUserInfoActivity;
    private OnFirstViewHolderCreated onFirstViewHolderCreated;
    /**
     * Read once at construction; a row whose author has this id gets the "more" action instead of
     * share and never shows the follow button.
     */
    private int currentLoginUserId;
    /**
     * Cached icons with bounds already set, shared by every row.
     */
    private Drawable like, liked, more;

    public VideoAdapter(Context context, ArrayList<VideoInfo> videoInfos, OnClickListener onClickListener, boolean fromUserInfoActivity) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.videoInfos = videoInfos;
        this.fromUserInfoActivity = fromUserInfoActivity;
        init();
    }

    public VideoAdapter(Context context, OnClickListener onClickListener, boolean fromUserInfoActivity) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.fromUserInfoActivity = fromUserInfoActivity;
        init();
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so each icon is given its natural
     * size here, once, rather than on every bind.
     */
    private void init() {
        screenWidth = ScreenUtils.getScreenSize(context)[0];
        currentLoginUserId = App.getUser_2().getUserInfo().getId();
        like = context.getResources().getDrawable(R.mipmap.icon_like);
        like.setBounds(0,0,like.getMinimumWidth(),like.getMinimumHeight());
        liked = context.getResources().getDrawable(R.mipmap.icon_liked);
        liked.setBounds(0,0,liked.getMinimumWidth(),liked.getMinimumHeight());

        more = context.getResources().getDrawable(R.mipmap.icon_more_1);
        more.setBounds(0,0,more.getMinimumWidth(),more.getMinimumHeight());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Position and height limit are copied into the holder so click listeners can report the
        // row later without asking the adapter.
        holder.position = position;
        holder.maxHeight = maxHeight;
        VideoInfo videoInfo = videoInfos.get(position);
        int width = videoInfo.getWidth();
        int height = videoInfo.getHeight();
        // Compares the video's width-to-height ratio (a) with the available area's ratio (b) to
        // pick the limiting side. With screenWidth 1080 and maxHeight 1920, b is 0.5625. A
        // 480x1280 video has a = 0.375, so its height is 1920 and its width 720. A 1080x1080 video
        // has a = 1, so its width is 1080 and its height 1080. Width and height must be nonzero.
        float a = (float) width / height;
        float b = (float) screenWidth / maxHeight;
        // A recycled holder may still have a cover load in flight for its old item; clearing it
        // cancels that load, so the old image can't land on this row. Through onLoadCleared, it
        // also resets the background.
        Glide.with(context).clear(holder.coverTarget);
        holder.coverTarget = null;
        if (!TextUtils.isEmpty(videoInfo.getVideo_img())){
            ViewGroup.LayoutParams params = holder.txCloudVideoView.getLayoutParams();
            if (a < b){
                params.height = maxHeight;
                params.width = params.height * width / height;
            }else {
                params.width = screenWidth;
                params.height = params.width * height / width;
            }
            holder.txCloudVideoView.setLayoutParams(params);
            // Removes any background resource first; the cover drawable arrives asynchronously and
            // is set as the video view's background when ready.
            holder.txCloudVideoView.setBackgroundResource(0);
            holder.coverTarget = Glide.with(context).load(videoInfo.getVideo_img()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.txCloudVideoView.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    holder.txCloudVideoView.setBackground(placeholder);
                }
            });
        }

        Glide.with(context).load(videoInfo.getAuthor_img()).apply(new RequestOptions().transform(new CircleTransform(context, 2, Color.WHITE))).error(R.mipmap.icon_nurse)
                .into(holder.ivAuthorHeader);
        // Author views only open the profile screen when this list is not already on that screen.
        // Each listener reads the VideoInfo from the view's tag at click time, which is why tags
        // are set on bind.
        if (!fromUserInfoActivity) {
            holder.rlHeader.setTag(videoInfo);
            holder.rlHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfo videoInfo = (VideoInfo) v.getTag();
                    UserInfoActivity.show(context, videoInfo.getAuthor_id(),videoInfo.getId());
                }
            });
            holder.tvAuthorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoInfo videoInfo = (VideoInfo) v.getTag();
                    UserInfoActivity.show(context, videoInfo.getAuthor_id(),videoInfo.getId());
                }
            });
        }
        holder.tvAuthorName.setText("@ " + videoInfo.getAuthor_name());
        // Set for every row, because the author-name listener added above reads this tag when
        // clicked.
        holder.tvAuthorName.setTag(videoInfo);
        holder.tvDes.setText(videoInfo.getDesc());

        set(videoInfo, holder);

        // One-shot hook: it fires for the first row bound after it is set, then clears itself, so
        // a caller must set it again to be told about another row.
        if (onFirstViewHolderCreated != null) {
            onFirstViewHolderCreated.onViewHolderCreated(videoInfo, holder);
            onFirstViewHolderCreated = null;
        }

    }

    @Override
    public int getItemCount() {
        return videoInfos.size();
    }

    /**
     * Holds a row's views plus per-bind state; coverTarget tracks the pending cover load so the
     * next bind can cancel it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar pb;
        public View rlHeader;
        public ImageView ivFocus;
        public View fullScreen;
        public TXCloudVideoView txCloudVideoView;
        public ImageView ivAuthorHeader;
        public TextView tvCommentCount;
        public TextView tvAuthorName;
        public TextView tvDes;
        public TextView tvLikeCount;
        public TextView tvShareCount;
        public ImageView ivCover;
        public ImageView ivPlay;
        public RelativeLayout rlContainer;
        public ProgressBar pbh;
        public int position;
        public int maxHeight;
        CustomTarget<Drawable> coverTarget;
        Drawable[] shareDrawables;
        CharSequence shareText;

        ViewHolder(View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            pbh = itemView.findViewById(R.id.progress_bar_h);
            pb = itemView.findViewById(R.id.progress_bar);
            rlHeader = itemView.findViewById(R.id.rl_header);
            ivFocus = itemView.findViewById(R.id.iv_focus);
            fullScreen = itemView.findViewById(R.id.iv_full_screen);
            txCloudVideoView = itemView.findViewById(R.id.tx_cloud_video_view);
            ivAuthorHeader = itemView.findViewById(R.id.iv_author_header);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvShareCount = itemView.findViewById(R.id.tv_share_count);
            // Captures the share button's icons and text as inflated, so set can restore them when
            // a reused row switches from an own video back to someone else's.
            shareDrawables = tvShareCount.getCompoundDrawables();
            shareText = tvShareCount.getText();
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * Binds the counters, share or more action, follow button and like toggle for one row. It is
     * public so callers can refresh these parts of a holder without a full rebind.
     */
    public void set(final VideoInfo videoInfo, ViewHolder holder) {
        boolean isCurrentLoginUser = currentLoginUserId == videoInfo.getAuthor_id() ? true : false;
        if (isCurrentLoginUser) {
            holder.tvShareCount.setCompoundDrawables(null, more, null, null);
            holder.tvShareCount.setText(holder.shareText);
        } else {
            holder.tvShareCount.setCompoundDrawables(holder.shareDrawables[0], holder.shareDrawables[1], holder.shareDrawables[2], holder.shareDrawables[3]);
            int share_count = videoInfo.getShared_count();
            // Counts above 999 collapse to "999+"; 999 still shows as "999".
            String text = share_count > 999 ? "999+" : String.valueOf(share_count);
            holder.tvShareCount.setText(text);
        }
        holder.tvShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // isCurrentLoginUser is captured at bind time, so the click action matches the
                    // icon shown.
                    if (isCurrentLoginUser) {
                        onClickListener.onMore(videoInfo, holder.position);
                    } else {
                        onClickListener.onShare(videoInfo, holder.position);
                    }
                }

            }
        });

        // The follow button shows only when the status is 0 and the video belongs to someone else.
        // The author id goes into the tag for the request below.
        if (videoInfo.getFocus_status() == 0 && !isCurrentLoginUser) {
            holder.ivFocus.setVisibility(View.VISIBLE);
        } else {
            holder.ivFocus.setVisibility(View.GONE);
        }
        holder.ivFocus.setTag(videoInfo.getAuthor_id());
        holder.ivFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button fades and is hidden right away, before the follow request answers.
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                v.startAnimation(animation);
                v.setVisibility(View.GONE);

                HashMap<String, Object> params = new HashMap<>();
                // The author id is sent as the JSON field user_id.
                params.put("user_id", v.getTag());
                RequestManager requestManager = RequestManager.getInstance();
                requestManager.request(requestManager.mVideoRetrofitService.focus(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<FocusStatus>() {
                    @Override
                    public void onSuccess(FocusStatus data) {
                        super.onSuccess(data);
                        // Other videos of this author take the new status too
                        EventBus.getDefault().post(new EventBusData(20002, data));
                    }
                });
            }
        });

        int comment_count = videoInfo.getComment_count();

        String text = comment_count > 999 ? "999+" : String.valueOf(comment_count);
        holder.tvCommentCount.setText(text);
        holder.tvCommentCount.setTag(videoInfo);
        // The VideoInfo is read back from the tag, so the comment callback gets the item bound
        // last to this row.
        holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onCommentView((VideoInfo) v.getTag());
                }
            }
        });
        int love_count = videoInfo.getLove_count();
        String like_text = love_count > 999 ? "999+" : String.valueOf(love_count);
        holder.tvLikeCount.setText(like_text);
        // The icon reflects getIs_my_like, and is swapped again on each toggle below.
        holder.tvLikeCount.setCompoundDrawables(null, videoInfo.getIs_my_like() ?  liked : like, null, null);
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like on the spot: the count moves by one, the icon flips, and the
                // same VideoInfo object is updated. Event 20000 is posted with the video id, and
                // only then is the like request sent. For example, 999 not liked becomes 1000
                // liked and shows "999+".
                boolean is_my_like = videoInfo.getIs_my_like();
                TextView tv = (TextView) v;

                int love_count = videoInfo.getLove_count();
                if (is_my_like) {
                    love_count = love_count - 1;
                    tv.setCompoundDrawables(null, like, null, null);
                } else {
                    love_count = love_count + 1;
                    tv.setCompoundDrawables(null, liked, null, null);
                }
                String like_text = love_count > 999 ? "999+" : String.valueOf(love_count);
                tv.setText(like_text);
                videoInfo.setLove_count(love_count);
                videoInfo.setIs_my_like(!is_my_like);
                EventBus.getDefault().post(new EventBusData(20000, videoInfo.getId()));

                RequestManager requestManager = RequestManager.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("video_id", videoInfo.getId());
                requestManager.request(requestManager.mVideoRetrofitService.likeVideo(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                });
            }
        });
    }


    long lastRequestLoveTime = 0;

    /**
     * Must be positive before rows are bound, since it is the cover height limit in
     * onBindViewHolder.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Appends rather than replaces and does not notify the adapter; the caller is responsible for
     * the notify call.
     */
    public void setVideoInfos(ArrayList<VideoInfo> videoInfos) {
        this.videoInfos.addAll(videoInfos);
    }

    /**
     * Returns the live list, so changes made through it affect the adapter directly.
     */
    public ArrayList<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    /**
     * Empties the list without notifying; the caller must refresh the view.
     */
    public void clearData() {
        videoInfos.clear();
    }

    public void setOnFirstViewHolderCreated(OnFirstViewHolderCreated onFirstViewHolderCreated) {
        this.onFirstViewHolderCreated = onFirstViewHolderCreated;
    }

    /**
     * Removes the video with this id, checking every entry, so the last match wins. It returns the
     * item that now sits beside the gap, or null. For ids [5,7,9], removing 9 (the last) returns
     * 7, and removing 7 returns 9, which shifts into index 1. Removing the only item, or an
     * unknown id, returns null; an unknown id leaves the list untouched.
     */
    public VideoInfo deleteVideo(int id){
        int index = -1;
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoInfos.get(i).getId() == id){
                index = i;
            }
        }
        if (index == -1){
            return null;
        }
        int position;
        if (index == videoInfos.size() - 1){
            position = index - 1;
        }else {
            position = index;
        }
        videoInfos.remove(index);
        // Both the removal notice and a full refresh are sent, so every bound holder's stored
        // position is rebound.
        notifyItemRemoved(index);
        notifyDataSetChanged();
        if (position >= 0 && position <= videoInfos.size() - 1){
            return videoInfos.get(position);
        }
        return null;
    }


    /**
     * Actions this adapter hands to the caller; the position passed is the one stored in the
     * holder at its last bind.
     */
    public interface OnClickListener {
        void onShare(VideoInfo videoInfo, int position);

        void onCommentView(VideoInfo videoInfo);

        void onFullScreen(VideoInfo videoInfo);

        void onMore(VideoInfo videoInfo, int position);
    }

    /**
     * 第一个viewHolder加载完成时回调此接口
     */
    public interface OnFirstViewHolderCreated {
        void onViewHolderCreated(VideoInfo videoInfo, ViewHolder holder);
    }

    public interface OnCreatedViewHolder {
        void onCreated(ViewHolder holder);
    }
}
