package com.callevan.video_train.utils;

import android.util.Base64;

import com.callevan.video_train.R;
import com.callevan.video_train.base.App;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Upload credential for TXUGCPublish, signed with the video cloud key pair (settings
 * vod_secret_id / vod_secret_key) the way the video cloud documents it.
 */
public class VideoPublishHelper {
    // A signature stays valid for two days
    private static final long EXPIRE_SECONDS = 2 * 24 * 60 * 60;

    /**
     * Base64 of HMAC-SHA1(secretKey, plain) followed by plain, where plain is
     * secretId=..&currentTimeStamp=..&expireTime=..&random=..
     */
    public static String getSignature() {
        String secretId = App.getInstance().getString(R.string.vod_secret_id);
        String secretKey = App.getInstance().getString(R.string.vod_secret_key);
        long now = System.currentTimeMillis() / 1000;
        String plain = "secretId=" + secretId + "&currentTimeStamp=" + now
                + "&expireTime=" + (now + EXPIRE_SECONDS)
                + "&random=" + new Random().nextInt(Integer.MAX_VALUE);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = plain.getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[hash.length + plainBytes.length];
            System.arraycopy(hash, 0, all, 0, hash.length);
            System.arraycopy(plainBytes, 0, all, hash.length, plainBytes.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
