// Stand-in for Matisse's SelectionCreator (com.zhihu:matisse 0.5): the picker's options, then forResult.
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    final Set<MimeType> mimeTypes;
    boolean countable;
    boolean capture;
    CaptureStrategy captureStrategy;
    int maxSelectable = 1;
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    float thumbnailScale = 0.5f;
    ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** Ticked items show their pick order instead of a plain check. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** Thumbnail size as a share of the grid cell. */
    public SelectionCreator thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    // The picker offers images only, has no "original" toggle and no preview toolbar, so the
    // next four options change nothing.
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    /** Opens the picker; the result comes back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        MatisseActivity.spec = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
