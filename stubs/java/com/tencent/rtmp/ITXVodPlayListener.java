// Stand-in for Tencent's ITXVodPlayListener (LiteAVSDK player): receives a TXVodPlayer's events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
