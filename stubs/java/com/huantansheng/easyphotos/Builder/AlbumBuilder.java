// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng:easyphotos 3.x): the album's options, then start.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    public final ImageEngine imageEngine;
    public int count = 1;
    public boolean video;
    /** MIME prefixes to show ("image", "video"); empty shows images, plus videos with setVideo. */
    public String[] filterTypes = new String[0];
    public int videoMaxSecond = Integer.MAX_VALUE;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** The album has no puzzle (collage) menu; every caller turns it off. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder filter(String... types) {
        filterTypes = types;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int second) {
        videoMaxSecond = second;
        return this;
    }

    /** Opens the album; the picks come back to the activity's onActivityResult. */
    public void start(int requestCode) {
        EasyPhotosActivity.builder = this;
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }
}
