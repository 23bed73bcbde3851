// Stand-in for EasyPhotos' ImageEngine (com.huantansheng:easyphotos 3.x): how the album loads pictures.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads a photo or a video's frame into the album cell. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    /** Loads a GIF as a still picture, so album cells do not animate. */
    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);
}
