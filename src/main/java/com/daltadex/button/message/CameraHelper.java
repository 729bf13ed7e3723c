package com.daltadex.button.message;

import android.hardware.Camera;

/**
 * Opens the camera the video recorder films with: camera 0, the one whose orientation
 * VideoRecordActivity reads.
 */
final class CameraHelper {
    private CameraHelper() {
    }

    /** Opens camera 0; throws RuntimeException when it is missing, busy or not permitted. */
    static Camera openCamera() {
        // The caller owns the camera and must release it. While it is held, opening it again
        // fails.
        return Camera.open(0);
    }
}
