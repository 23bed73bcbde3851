/*
 * One full-screen video page. It reads its VideoInfo from the arguments, sizes the player view to
 * the video's aspect ratio, and shows author, description and a progress bar. The shared player
 * lives in the host: on resume the page hands itself over through CallBack, then receives player
 * events as the vod listener, updating the overlay icon and progress bar and reporting watch
 * percentage to the server. Taps on the video and on like, comment and share are forwarded to the
 * callback.
 */
package com.callevan.video_train.modules.video;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseFragmentImpl;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class VideoItemFragment extends BaseFragmentImpl implements ITXVodPlayListener {
    @BindView(R.id.video_player)
    TXCloudVideoView txCloudVideoView;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_author_header)
    ImageView ivAuthorHeader;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Set from the arguments in onViewCreated; its watch_progress and progress fields are updated
     * as playback reports progress.
     */
    private VideoInfo videoInfo;
    /**
     * Set by the adapter right after creation; every use checks it for null.
     */
    private CallBack callBack;

    public static VideoItemFragment getInstance(VideoInfo videoInfo) {
        VideoItemFragment videoItemFragment = new VideoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoInfo", videoInfo);
        videoItemFragment.setArguments(bundle);
        return videoItemFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_item;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txCloudVideoView = view.findViewById(R.id.video_player);
        Bundle bundle = getArguments();
        // Arguments are expected to come from getInstance, which stores the video under this key.
        videoInfo = (VideoInfo) bundle.getSerializable("videoInfo");
        tvAuthorName.setText("@ " + videoInfo.getAuthor_name());
        tvDes.setText(videoInfo.getDesc());
        // Initial maximum from the stored duration; progress events later replace it with the
        // player's duration in milliseconds.
        progressBar.setMax((int) videoInfo.getDuration());
        // Sizing waits for the first layout pass, when the page height is known, and the listener
        // removes itself afterwards so it runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int viewHeight = view.getHeight();
                int screenWidth = ScreenUtils.getScreenSize(mContext)[0];
                int videoWidth = videoInfo.getWidth();
                int videoHeight = videoInfo.getHeight();
                float videoRatio = videoWidth / (float) videoHeight;
                float screenRatio = screenWidth / (float) viewHeight;
                // Resizing and the cover image apply only when the video has a cover image URL.
                if (!TextUtils.isEmpty(videoInfo.getVideo_img())) {
                    ViewGroup.LayoutParams layoutParams = txCloudVideoView.getLayoutParams();
                    // Video narrower than the page: fill the height. With a 1080-wide, 2000-high
                    // page (ratio 0.54), a 540x1280 video (0.42) gets height 2000 and width
                    // 2000*540/1280 = 843.
                    if (videoRatio < screenRatio) {
                        layoutParams.height = viewHeight;
                        layoutParams.width = (viewHeight * videoWidth) / videoHeight;
                    } else {
                        layoutParams.width = screenWidth;
                        layoutParams.height = (screenWidth * videoHeight) / videoWidth;
                    }
                    txCloudVideoView.setLayoutParams(layoutParams);
                    Glide.with(mContext).load(videoInfo.getVideo_img()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            txCloudVideoView.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (callBack != null) {
            // ViewPager2 resumes only the visible page, so this hands the shared player to the
            // page now on screen.
            callBack.onResume(this);
        }
    }

    public TXCloudVideoView getTxCloudVideoView() {
        return txCloudVideoView;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN");
                // Playback started: remove the play or replay icon over the video.
                iv.setImageDrawable(null);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                Log.e("onPlayEvent", "PLAY_EVT_PLAY_END");
                iv.setImageResource(R.mipmap.icon_video_replay_1);
                // Reaching the end always reports 100 percent, even after progress reporting has
                // stopped.
                commitProgress(100);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                // The bar's maximum follows the player's reported duration in ms.
                if (progressBar.getMax() != duration) {
                    progressBar.setMax(duration);
                }
                progressBar.setProgress(progress);

                // Once the stored percentage reaches 100, no further progress is sent.
                if (videoInfo.getWatch_progress() < 100) {
                    // Reports at most about every 3 s of playback, plus once at the very end. With
                    // 10000 ms last saved, 12500 is skipped; 13100 on a 90000 ms video is saved
                    // and sent as 13100/90000*100 = 14.55, truncated to 14.
                    if ((progress - videoInfo.getProgress() > 3000) || progress == duration) {
                        float percent = ((float) progressBar.getProgress() / progressBar.getMax()) * 100;
                        if (progress == duration) {
                            percent = 100f;
                        }
                        // progress holds the last reported position in ms, the baseline for the
                        // next 3 s check.
                        videoInfo.setProgress(progress);
                        commitProgress((int) percent);
                    }
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN");
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:

                Log.e("onPlayEvent", "PLAY_EVT_VOD_PLAY_PREPARED");
                // Resets the bar, then makes taps on the video's parent view active only from this
                // point; a false result from the callback means paused, so the play icon is shown.
                progressBar.setProgress(0);
                ((View) txCloudVideoView.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            if (!callBack.rootViewClick(VideoItemFragment.this)) {
                                pause();
                            }
                        }
                    }
                });
                if (callBack != null) {
                    // The host resumes the shared player here, since auto-play is turned off when
                    // the page is attached.
                    callBack.videoPrepared();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                Log.e("onPlayEvent", "PLAY_EVT_PLAY_LOADING");
                break;
        }
    }

    public void commitProgress(int progress) {
        // The local percentage is updated before the request, so it holds even if the request
        // fails; on success it is set again.
        videoInfo.setWatch_progress(progress);
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_id", videoInfo.getId());
        params.put("watch_progress", progress);
        requestManager.request(requestManager.mVideoRetrofitService.addWatchProgress(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<Object>() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        videoInfo.setWatch_progress(progress);
                    }
                });
    }

    /**
     * Only shows the play icon; the player itself is paused by the host.
     */
    public void pause() {
        iv.setImageResource(R.mipmap.icon_video_play_1);
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }


    /**
     * Each button forwards the current video with its CallBack type code.
     */
    @OnClick({R.id.tv_like, R.id.tv_comment, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_like:
                if (callBack != null) {
                    callBack.opreate(videoInfo, CallBack.LIKE);
                }
                break;
            case R.id.tv_comment:
                if (callBack != null) {
                    callBack.opreate(videoInfo, CallBack.COMMENT);
                }
                break;
            case R.id.tv_share:
                if (callBack != null) {
                    callBack.opreate(videoInfo, CallBack.SHARE);
                }
                break;
        }
    }

    void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host pager, which owns the shared player while pages only report taps,
     * resume and readiness.
     */
    public interface CallBack {
        /**
         * Type codes passed to opreate.
         */
        int COMMENT = 0;
        int LIKE = 1;
        int SHARE = 2;

        boolean rootViewClick(VideoItemFragment videoItemFragment);

        void opreate(VideoInfo videoInfo, int type);

        void videoPrepared();

        void onResume(VideoItemFragment videoItemFragment);
    }
}
