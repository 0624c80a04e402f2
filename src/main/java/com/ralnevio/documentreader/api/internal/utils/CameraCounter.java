package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * How many cameras the device has, through the camera API the capture screen uses (2 for
 * camera2, else the old one).
 */
public final class CameraCounter {
    private CameraCounter() {
    }

    @SuppressWarnings("deprecation")
    public static int count(Context context, int cameraApi) {
        if (cameraApi == 2) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                return manager == null ? 0 : manager.getCameraIdList().length;
            } catch (CameraAccessException e) {
                return 0;
            }
        }
        return Camera.getNumberOfCameras();
    }
}
