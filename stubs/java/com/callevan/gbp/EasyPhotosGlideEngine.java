// Stand-in for the maker's com.callevan.gbp utility library: the EasyPhotos image engine, loading with Glide.
package com.callevan.gbp;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotosGlideEngine implements ImageEngine {
    private static final EasyPhotosGlideEngine INSTANCE = new EasyPhotosGlideEngine();

    private EasyPhotosGlideEngine() {
    }

    public static EasyPhotosGlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }
}
