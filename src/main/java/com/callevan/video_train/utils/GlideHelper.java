package com.callevan.video_train.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.callevan.video_train.base.App;

/**
 * Loads the app's images from its server, sending the login token as the API requests do.
 */
public class GlideHelper {

    /**
     * The image address with the token header; null for an empty address, so Glide shows the
     * error image instead of failing.
     */
    public static GlideUrl getGlideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String token = App.getInstance()
                .getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).getString("TOKEN", "");
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("token", token).build());
    }

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getGlideUrl(url)).into(imageView);
    }

    /**
     * Centre-cropped with rounded corners of 5dp.
     */
    public static void setRoundImage(Context context, String url, ImageView imageView) {
        int radius = (int) (context.getResources().getDisplayMetrics().density * 5);
        Glide.with(context).load(getGlideUrl(url))
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }
}
