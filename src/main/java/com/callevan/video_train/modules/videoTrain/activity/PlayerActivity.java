/*
 * Drives one shared Tencent VOD player for a video list. init records which item's holder and info
 * are current and routes touches on its container to a gesture detector, and play starts that
 * video from its saved watch percentage. Single taps toggle pause and resume, or replay once
 * finished, and double taps float a heart animation and trigger the like button. The player
 * listener moves the item's progress bar and posts higher watch percentages to the server through
 * commitProgress. pause detaches that listener, and onResume and init reattach it, so events that
 * arrive while paused are not handled.
 */
package com.callevan.video_train.modules.videoTrain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevan.gbp.ScreenUtils;
import com.callevan.video_train.R;
import com.callevan.video_train.base.BaseActivityImpl;
import com.callevan.video_train.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.callevan.video_train.network.BaseObserverImpl;
import com.callevan.video_train.network.RequestManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 当前页面需求：
 * 1、列表播放
 * 2、播放暂停
 * 3、双击点赞
 * 4、记录播放进度
 */
public abstract class PlayerActivity extends BaseActivityImpl{

    // 监听
    public interface PlayerListener {
        /**
         * Contract for a caller to start playback of a given list item, or to pause or stop it.
         */
        void play(VideoAdapter.ViewHolder holder, VideoInfo info);
        void pause();
        void stop();
    }

    private VideoAdapter.ViewHolder mHolder;
    private TXVodPlayer mPlayer;
    private VideoInfo mVideoInfo;
    /**
     * Tilt angles in degrees; each double tap rotates its heart by one picked at random.
     */
    private float[] num={-30, -20, 0, 20, 30};
    private boolean stopByUser=false;
    /**
     * True once the video counts as finished: saved progress is at least 99% or the player
     * reported the end. A single tap then replays from zero instead of toggling pause.
     */
    private boolean end = false;
    /**
     * Playback position in milliseconds at the last periodic check. play resets it to 0, so the
     * first check on a new video comes once it passes 3000 ms.
     */
    private long lastCommitProgress = 0;
    /**
     * Set when init receives a different video URL, or its first one; tells a single tap to call
     * play rather than resume the paused player.
     */
    private boolean init = false;

    private Drawable like,liked,more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With long press off, holding a finger down does not cancel the tap that toggles
        // playback.
        mGestureDetector.setIsLongpressEnabled(false);

        mPlayer = new TXVodPlayer(mContext);
        mPlayer.setVodListener(mITXVodPlayListener);

        ScreenUtils.getScreenSize(mContext);

        like = getResources().getDrawable(R.mipmap.icon_like);
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());

        liked = getResources().getDrawable(R.mipmap.icon_liked);
        liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());

        more = getResources().getDrawable(R.mipmap.icon_more_1);
        more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mPlayer!=null){
            mPlayer.setVodListener(mITXVodPlayListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The paused icon is set here as well because pause only updates it when the player is
        // actually playing.
        if (mHolder!=null){
            mHolder.ivPlay.setVisibility(View.VISIBLE);
            mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
        }
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer!=null){
            mPlayer.stopPlay(true);
            // With the player nulled, later pause and stop calls do nothing.
            mPlayer=null;
        }
    }

    // region 初始化
    // 初始化
    public void init(VideoAdapter.ViewHolder holder, VideoInfo videoInfo) {
        Log.e("init","getTitle = "+videoInfo.getTitle());
        // 视频信息为空，初始化
        if (mVideoInfo==null) init = true;
        // 与现在播放的不同，初始化
        else if (!mVideoInfo.getVideo_url().equals(videoInfo.getVideo_url())) {
            init = true;
        }
        // When the URL matches, init keeps its previous value, so a tap resumes rather than
        // restarts.
        mHolder=holder;
        mVideoInfo=videoInfo;
        mHolder.ivPlay.setVisibility(View.VISIBLE);
        // Videos at 99% or more keep whatever image ivPlay already had; others show the paused
        // icon.
        if(!(mVideoInfo.getWatch_progress()>=99))mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);

        // Each bind replaces the container's touch listener so taps on the current item feed the
        // shared detector.
        mHolder.rlContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetector.onTouchEvent(motionEvent);
            }
        });

        if (mPlayer != null){
            mPlayer.setVodListener(mITXVodPlayListener);
        }
    }

    public void play(){
        // Nothing happens until init has supplied a holder and info.
        if (mVideoInfo==null||mHolder==null)return;
        init = false;
        // 每次播放前，停止上次播放
        mPlayer.stopPlay(false);
        lastCommitProgress = 0;
        // 需要播放的View
        mPlayer.setPlayerView(mHolder.txCloudVideoView);
        // 设置开始播放位置
        float progress = mVideoInfo.getWatch_progress();
        // 进度达到99%视为已播完
        end = progress>=99f;
        // Videos at 99% or more are not started here; a single tap on them replays from zero.
        if (!end){

            // 视频时长
            int totalTime=(int)(mVideoInfo.getDuration()/1000);

            // 读取进度条
            float startTime;

            // getDuration is in milliseconds and startTime in seconds: 120000 ms with progress 25
            // gives totalTime 120 and startTime 30.
            if (progress == 100) startTime = totalTime - 0.1f;
            else startTime = totalTime * (progress / 100f);

            mPlayer.setStartTime(startTime);

            Log.e("playvideo",mVideoInfo.getVideo_url()+"" +
                    "  progress = "+mVideoInfo.getWatch_progress()+"" +
                    "  startTime = "+startTime);

            mPlayer.startPlay(mVideoInfo.getVideo_url());
        }

    }

    public void pause(){
        if (mPlayer!=null){
            if (mPlayer.isPlaying()) {
                if (mHolder!=null){
                    mHolder.ivPlay.setVisibility(View.VISIBLE);
                    mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
                }
                // While detached, progress events neither move the bar nor commit progress.
                mPlayer.setVodListener(null);
                mPlayer.pause();
            }
        }
    }

    public void stop(){
        if (mPlayer!=null){
            mPlayer.stopPlay(true);
        }
    }
    // endregion

    // region 滑动手势监听
    GestureDetector mGestureDetector =new GestureDetector(mContext,new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        @Override
        public boolean onDown(MotionEvent event) {
            // onDown must return true. Otherwise the touch listener returns false for the down
            // event and the container stops getting the rest of the gesture, so taps and double
            // taps are never seen.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Single taps arrive only once no second tap follows, so a double tap never toggles
            // playback. A finished video restarts from zero and no progress is saved for that tap.
            if (end){
                end = false;
                mHolder.ivPlay.setVisibility(View.GONE);
                mPlayer.setStartTime(0);
                mPlayer.startPlay(mVideoInfo.getVideo_url());
            }else {
                stopByUser = mPlayer.isPlaying();
                // 如果正在播放
                if(mPlayer.isPlaying()) {
                    mHolder.ivPlay.setVisibility(View.VISIBLE);
                    mHolder.ivPlay.setImageResource(R.mipmap.icon_pause);
                    mPlayer.pause();

                    float progress = mVideoInfo.getWatch_progress();
                    if (progress!=100) {// 如果观看时长达到百分百，不记录
                        // Example: the bar at 45000 of 120000 ms gives 37.5, which is sent as 37
                        // and stored locally as 37.5.
                        float percent = (float) mHolder.pbh.getProgress() / mHolder.pbh.getMax() * 100f;
                        if (percent > progress) { // 如果观看进度比服务器上的进度高，更新
                            mVideoInfo.setWatch_progress(percent);
                            commitProgress(mVideoInfo.getId(), (int) percent);
                        }

                    }
                }else{

                    mHolder.ivPlay.setVisibility(View.GONE);
                    // A new video has never started in this player, so it needs play; an already
                    // loaded one just resumes.
                    if (init) play();
                    else mPlayer.resume();
                }
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            ImageView iv=new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(150, 150);
            // Places the 150x150 heart so its horizontal centre sits on the touch point and its
            // bottom edge at the touch height: a touch at (400, 900) gives margins 325 and 750.
            layoutParams.leftMargin=(int)event.getX()-75;
            layoutParams.topMargin=(int)event.getY()-150;
            iv.setImageDrawable(getResources().getDrawable(R.mipmap.sp_dianzanhou_da));
            iv.setLayoutParams(layoutParams);
            mHolder.rlContainer.addView(iv);
            AnimatorSet btnAnimator = new AnimatorSet();
            // Timeline in ms: from 0 to 100 the heart shrinks from 2x to 0.9x while fading in,
            // with an instant random tilt. From 150 to 200 it settles to 1x. From 400 it rises 600
            // px over 800 ms, fades out by 700 and grows to 3x by 1100, so the set ends at 1200.
            btnAnimator.play(scale(iv,"scaleX",2,.9f,100,0))
                    .with(scale(iv,"scaleY",2,.9f,100,0))
                    .with(rotation(iv,0,0,num[new Random().nextInt(num.length)]))
                    .with(alpha(iv, 0, 1, 100, 0))

                    .with(scale(iv,"scaleX",0.9f,1,50,150))
                    .with(scale(iv,"scaleY",0.9f,1,50,150))
                    .with(translationY(iv, 0, -600, 800, 400))
                    .with(alpha(iv, 1, 0, 300, 400))
                    .with(scale(iv,"scaleX",1,3,700,400))
                    .with(scale(iv,"scaleY",1,3,700,400));
            btnAnimator.start();
            // Added after start, but it still fires because the set ends 1200 ms later; it removes
            // the heart so hearts do not pile up in the container.
            btnAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mHolder.rlContainer.removeViewInLayout(iv);
                }
            });
            // Only the first double tap on an unliked video clicks the like counter; the local
            // flag stops later double taps from clicking it again.
            if (!mVideoInfo.getIs_my_like()){
                mHolder.tvLikeCount.performClick();
                mVideoInfo.setIs_my_like(true);
            }
            return true;
        }
    });
    // endregion

    // region 播放且监听
    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int e, Bundle bundle) {
            switch (e){
                case 2004: // PLAY_EVT_PLAY_BEGIN，视频播放开始
                    Log.e("onPlayEvent","PLAY_EVT_PLAY_BEGIN");
                    // Clearing end here keeps single taps toggling pause instead of restarting.
                    end = false;
                    mHolder.ivPlay.setVisibility(View.GONE);
                    break;
                case 2007: // PLAY_EVT_PLAY_LOADING
                    Log.e("onPlayEvent","PLAY_EVT_PLAY_LOADING");
                    break;
                case 2005: // PLAY_EVT_PLAY_PROGRESS
                    // Both values are milliseconds.
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int total = bundle.getInt("EVT_PLAY_DURATION_MS");

                    // 提交播放进度
                    // 1、播放时长大于0
                    // 2、当前播放进度 == 视频播放时长
                    if (progress == mVideoInfo.getDuration() && mVideoInfo.getDuration() > 0) { // 播放结束
                        // This branch needs the position to equal getDuration exactly; otherwise
                        // completion is handled by the end event below.
                        end = true;
                        mHolder.ivPlay.setVisibility(View.VISIBLE);
                        // 提交进度为100%
                        if (mVideoInfo.getWatch_progress()!=100) {
                            mVideoInfo.setWatch_progress(100);
                            commitProgress(mVideoInfo.getId(), 100);
                        }
                    } else {

                        // The bar's max follows the player's reported duration, so progress over
                        // max is the played fraction.
                        if (mHolder.pbh.getMax()!=total)mHolder.pbh.setMax(total);
                        mHolder.pbh.setProgress(progress);

                        // 3000毫秒commit一次
                        if (progress - lastCommitProgress > 3000) {
                            lastCommitProgress = progress; // 当前提交进度progress

                            float watchProgress = mVideoInfo.getWatch_progress(); // 服务器返回进度
                            if (watchProgress!=100){  // 如果进度不是百分百
                                float percent = (float)mHolder.pbh.getProgress()/mHolder.pbh.getMax()*100f; // 当前播放百分比
                                // если процент воспроизведения больше процента на сервере, загрузить
                                if (percent > watchProgress){
                                    // The local value changes before the request, so later checks
                                    // compare against it even if the request fails.
                                    mVideoInfo.setWatch_progress(percent); // 设置服务器进度
                                    commitProgress(mVideoInfo.getId(), (int)percent); // 提交服务器
                                }
                            }
                        }
                    }
                    break;
                case 2006: // PLAY_EVT_PLAY_END，播放结束
                    Log.e("onPlayEvent","PLAY_EVT_PLAY_END");
                    end = true;
                    mHolder.ivPlay.setVisibility(View.VISIBLE);

                    // 提交进度为100%
                    if (mVideoInfo.getWatch_progress()!=100) {
                        mVideoInfo.setWatch_progress(100);
                        commitProgress(mVideoInfo.getId(), 100);
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    };
    // endregion

    // 更新播放进度
    public void commitProgress(int id, int progress) {
        // Sent as a JSON body with keys video_id and watch_progress; the percent is an integer.
        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put("video_id",id);
        formData.put("watch_progress",progress);
        // Captured now so that a response arriving after the list has moved to another video still
        // updates the one that was sent.
        final VideoInfo info = mVideoInfo;
        requestManager.request(requestManager.mVideoRetrofitService.addWatchProgress(RequestManager.getJsonRequestBody(formData)), new BaseObserverImpl<Object>(){
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Stores the integer that was sent, so a local 37.5 becomes 37 on success.
                info.setWatch_progress(progress);
            }
        });

    }

    // region 动画
    public static ObjectAnimator scale(View target, String propertyName, float value1, float value2,
            long duration, long delay) {
        // The duration and start delay are in milliseconds, with linear timing; the translation
        // and alpha helpers below build their animators the same way.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, value1, value2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator translationX(View target, float value1, float value2,
            long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", value1, value2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator translationY(View target, float value1, float value2,
            long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", value1, value2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator alpha(View target, float value1, float value2,
            long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", value1, value2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator rotation(View target,
            long duration, long delay, float... values) {

        // Unlike the other helpers, this one takes any number of rotation values in degrees.
        // onDoubleTap passes one angle with duration 0, so the view jumps straight to that tilt.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", values);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        // The identity curve gives the same linear timing as the other helpers.
        anim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return anim;

    }
    // endregion
}
