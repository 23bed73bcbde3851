package com.callevan.video_train.modules.videoTrain.videoupload;

/**
 * Parameter, result and listener types of TXUGCPublish.
 */
public class TXUGCPublishTypeDef {

    /**
     * What to upload: the local video file and an optional cover image.
     */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * What the server stored: the video's id and the URLs of the video and its cover; a failed
     * upload has a non-zero retCode and its reason in descMsg.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /**
     * Called on the main thread.
     */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
