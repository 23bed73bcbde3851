// Stand-in for EasyPhotos (com.huantansheng:easyphotos 3.x): entry point of the album picker.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Key of the ArrayList<Photo> in the album's result Intent. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /**
     * isShowCamera and useWidth are not offered by this album (no camera cell, no size reading);
     * every caller takes photos through its own camera entry.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }
}
