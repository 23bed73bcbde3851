// Stand-in for the maker's com.callevan.gbp utility library: video metadata via MediaMetadataRetriever.
package com.callevan.gbp;

import android.media.MediaMetadataRetriever;

public class VideoUtils {

    /** Returns {width, height, rotation degrees, duration ms}; a missing value is 0. */
    public static long[] getVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, MediaMetadataRetriever.METADATA_KEY_DURATION};
            long[] info = new long[keys.length];
            for (int i = 0; i < keys.length; i++) {
                String value = retriever.extractMetadata(keys[i]);
                info[i] = value == null ? 0 : Long.parseLong(value.trim());
            }
            return info;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
