// Stand-in for CameraKit's CameraKitError (com.wonderkiln:camerakit): a failure and its cause.
package com.wonderkiln.camerakit;

public class CameraKitError {
    private final Exception exception;

    CameraKitError(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
