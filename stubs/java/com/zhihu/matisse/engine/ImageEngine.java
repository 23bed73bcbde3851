// Stand-in for Matisse's ImageEngine (com.zhihu:matisse 0.5): how the picker loads pictures.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads a square thumbnail of the given side length (px) into the grid cell. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads a full image resized to resizeX x resizeY (px). */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
