// Stand-in for CameraKit's CameraView (com.wonderkiln:camerakit). No device camera here: while
// started, captureImage takes the view's own picture at its size as the photo.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private boolean started;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        for (CameraKitEventListener l : listeners) l.onEvent(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_OPEN));
    }

    public void stop() {
        if (!started) return;
        started = false;
        for (CameraKitEventListener l : listeners) l.onEvent(new CameraKitEvent(CameraKitEvent.TYPE_CAMERA_CLOSE));
    }

    public void captureImage() {
        if (!started) {
            CameraKitError error = new CameraKitError(new IllegalStateException("Camera is not started"));
            for (CameraKitEventListener l : listeners) l.onError(error);
            return;
        }
        // The photo is this view's own drawing, so the view must be laid out; a zero width or
        // height makes Bitmap.createBitmap throw, whereas the library's picture comes from the
        // camera.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        CameraKitImage image = new CameraKitImage(bitmap);
        for (CameraKitEventListener l : listeners) l.onImage(image);
    }
}
