// Stand-in for CameraKit's CameraKitVideo (com.wonderkiln:camerakit): a recorded video. This stand-in
// records none, so onVideo is never called; the type is only named by listeners.
package com.wonderkiln.camerakit;

public class CameraKitVideo {
}
