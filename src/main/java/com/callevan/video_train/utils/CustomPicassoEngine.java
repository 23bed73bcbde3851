/*
 * Feeds Matisse's picker through Picasso: grid thumbnails are squared to one size and cropped,
 * while preview images are scaled to fit inside the given box and loaded at high priority.
 */
package com.callevan.video_train.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine on Picasso: square cropped thumbnails for the grid, fitted full images for
 * the preview.
 */
public class CustomPicassoEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                              Uri uri) {
        // Resizing to resize by resize and centre-cropping fills the square cell without
        // stretching; the placeholder shows until the load ends.
        Picasso.get().load(uri).placeholder(placeholder)
                .resize(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // centerInside keeps the whole image visible within resizeX by resizeY, and HIGH priority
        // puts the preview ahead of waiting thumbnail loads.
        Picasso.get().load(uri).resize(resizeX, resizeY)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(imageView);
    }
}
