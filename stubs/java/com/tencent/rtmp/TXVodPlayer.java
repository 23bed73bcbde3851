// Stand-in for Tencent's TXVodPlayer (LiteAVSDK). No video decoder here: a main-thread timer plays
// the clock of the video and reports prepared, begin, progress every 500 ms and end, as the real one.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int TICK_MS = 500;
    /** Length used when the url is not a local file that can be measured. */
    private static final int DEFAULT_DURATION_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private float startTime;
    private int positionMs;
    private int durationMs;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** false: after the prepared event the player waits for resume(). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Nothing is drawn by this stand-in. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    /** Start position in seconds for the next startPlay. */
    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public int startPlay(String url) {
        stopPlay(false);
        durationMs = duration(url);
        positionMs = Math.max(0, Math.min((int) (startTime * 1000), durationMs));
        handler.post(() -> {
            prepared = true;
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            if (autoPlay) begin();
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (prepared && !playing && positionMs < durationMs) begin();
    }

    private void begin() {
        playing = true;
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        positionMs = Math.min(positionMs + TICK_MS, durationMs);
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, positionMs);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, durationMs);
        event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
        if (positionMs < durationMs) {
            handler.postDelayed(tick, TICK_MS);
        } else {
            playing = false;
            event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        }
    }

    private void event(int event, Bundle bundle) {
        if (listener != null) listener.onPlayEvent(this, event, bundle);
    }

    /** A local file's length from its metadata, else DEFAULT_DURATION_MS. */
    private static int duration(String url) {
        if (url == null || (url.contains("://") && !url.startsWith("file://"))) return DEFAULT_DURATION_MS;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return DEFAULT_DURATION_MS;
        }
    }
}
