// Stand-in for CameraKit's CameraKitEvent (com.wonderkiln:camerakit): camera opened or closed.
package com.wonderkiln.camerakit;

/**
 * Offers no getType, unlike the library's CameraKitEvent.
 */
public class CameraKitEvent {
    public static final String TYPE_CAMERA_OPEN = "CameraKitEvent.TYPE_CAMERA_OPEN";
    public static final String TYPE_CAMERA_CLOSE = "CameraKitEvent.TYPE_CAMERA_CLOSE";

    private final String type;

    CameraKitEvent(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CameraKitEvent: type=" + type;
    }
}
