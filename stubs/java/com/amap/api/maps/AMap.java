// Stand-in for AMap's AMap (com.amap.api:3dmap). No map is drawn: it keeps the camera and reports,
// on the main thread, a load after the MapView's first layout and each camera move, as the map does
// (a move to where the camera already looks is reported too).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;

public class AMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private CameraPosition position;
    private boolean loaded;

    AMap() {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Every move is reported, one to the current target and zoom too. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.position;
        position = next;
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(next);
                cameraChangeListener.onCameraChangeFinish(next);
            }
        });
    }

    void onLayout() {
        if (loaded) return;
        loaded = true;
        handler.post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
