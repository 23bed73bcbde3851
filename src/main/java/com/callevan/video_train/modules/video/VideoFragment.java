/*
 * Hosts a vertical ViewPager2 of video pages that all share one TXVodPlayer. Each page, when
 * resumed, asks the callback built here to attach the player to its view and start from the saved
 * watch percentage; playback begins only when the page reports the video prepared. Subclasses
 * fetch data through the refresh layout and push it in with refresh or loadMore, and lifecycle
 * hooks pause or stop the shared player.
 */
package com.callevan.video_train.modules.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.video_train.R;
import com.callevan.video_train.base.RefreshFragment;
import com.callevan.video_train.modules.videoTrain.bean.VideoInfo;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class VideoFragment extends RefreshFragment {
    /**
     * Single player reused by every page; whichever page resumed last owns its view and listener.
     */
    private TXVodPlayer txVodPlayer;
    private Adapter adapter;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    private FragmentManager fragmentManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public Fragment getSelfFragment() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        txVodPlayer = new TXVodPlayer(mContext);
        fragmentManager = getChildFragmentManager();
        adapter = new Adapter(fragmentManager, getLifecycle(), new VideoItemFragment.CallBack() {

            @Override
            public boolean rootViewClick(VideoItemFragment videoItemFragment) {
                // Toggles playback; the returned state lets the tapped page show its play icon
                // when paused.
                if (txVodPlayer.isPlaying()) {
                    txVodPlayer.pause();
                    videoItemFragment.pause();
                } else {
                    txVodPlayer.resume();
                }
                return txVodPlayer.isPlaying();
            }

            @Override
            public void onResume(VideoItemFragment videoItemFragment) {
                // Auto-play stays off so playback waits for the prepared event, which calls
                // videoPrepared and resumes.
                txVodPlayer.setAutoPlay(false);
                txVodPlayer.setVodListener(videoItemFragment);
                txVodPlayer.setPlayerView(videoItemFragment.getTxCloudVideoView());
                VideoInfo videoInfo = videoItemFragment.getVideoInfo();
                float watchProgress = videoInfo.getWatch_progress();
                int total = (int) (videoInfo.getDuration() / 1000);
                // Start offset in seconds from the saved percentage: duration 90000 and progress
                // 40 give 90 s total and a 36 s start; progress 100 starts 0.1 s before the end,
                // at 89.9.
                float startTime = watchProgress == 100 ? (total - 0.1f) : (watchProgress / 100) * total;
                txVodPlayer.setStartTime(startTime);
                txVodPlayer.startPlay(videoInfo.getVideo_url());
            }

            @Override
            public void videoPrepared() {
                txVodPlayer.resume();
            }

            @Override
            public void opreate(VideoInfo videoInfo, int type) {

            }
        });
        viewPager.setAdapter(adapter);

        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (txVodPlayer != null) {
            txVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (txVodPlayer != null) {
            txVodPlayer.stopPlay(true);
            txVodPlayer.setVodListener(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // ViewPager2's adapter tags its child fragments as "f" plus the item id, which is how
            // the visible page is found here.
            VideoItemFragment itemFragment = (VideoItemFragment) fragmentManager.findFragmentByTag("f" + adapter.getItemId(viewPager.getCurrentItem()));
            if (itemFragment != null) {
                itemFragment.pause();
            }
            if (txVodPlayer != null) {
                txVodPlayer.pause();
            }
        }
    }

    public void refresh(ArrayList<VideoInfo> videoInfos, int position) {
        // Polls every 200 ms, first after 200 ms, until the refresh layout is not finishing, then
        // posts the list and the jump to the UI thread and stops the timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (!mRefreshLayout.getState().isFinishing) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh(videoInfos);
                            // Index 0 is already the default page, so only a later index needs a
                            // jump; it is made without animation.
                            if (position > 0) {
                                viewPager.setCurrentItem(position, false);
                            }
                        }
                    });
                    // Cancels only after a post, so the task keeps running while the layout is
                    // still finishing.
                    cancel();
                }
            }
        }, 200, 200);
    }

    public int getPosition() {
        return 0;
    }

    public void refresh(ArrayList<VideoInfo> videoInfos) {
        adapter.refresh(videoInfos);
    }

    public void loadMore(ArrayList<VideoInfo> videoInfos) {
        adapter.loadMore(videoInfos);
    }

    /**
     * Builds one VideoItemFragment per video and hands each the host fragment's shared callback.
     */
    static class Adapter extends FragmentStateAdapter {
        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        VideoItemFragment.CallBack callBack;
        private long generation;

        public Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, VideoItemFragment.CallBack callBack) {
            super(fragmentManager, lifecycle);
            this.callBack = callBack;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            VideoItemFragment fragment = VideoItemFragment.getInstance(videoInfos.get(position));
            fragment.setCallBack(callBack);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return videoInfos.size();
        }

        @Override
        public long getItemId(int position) {
            return (generation << 32) | position;
        }

        @Override
        public boolean containsItem(long itemId) {
            return (itemId >>> 32) == generation && (itemId & 0xFFFFFFFFL) < videoInfos.size();
        }

        public void refresh(ArrayList<VideoInfo> videoInfos) {
            if (videoInfos != null) {
                // The given list itself becomes the adapter's data, so a later loadMore appends to
                // it.
                this.videoInfos = videoInfos;
                generation++;
                notifyDataSetChanged();
            }
        }

        public void loadMore(ArrayList<VideoInfo> videoInfos) {
            if (videoInfos != null) {
                this.videoInfos.addAll(videoInfos);
                notifyDataSetChanged();
            }
        }

        public ArrayList<VideoInfo> getVideoInfos() {
            return videoInfos;
        }
    }
}
