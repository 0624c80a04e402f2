/*
 * Builds the camera parameter record for one frame from the camera fragment's sensor readings,
 * frame size, format, display rotation and light value, then maps a detected rect from image to
 * preview coordinates into that record. The record from buildFaceData supplies the width and
 * height that clipRectToFrame clamps against, so it must be built first; createFrameParams and
 * applyCrop only forward to these two.
 */
package com.ralnevio.documentreader.api.internal.utils;

import app.camera.CameraFragment2;

import android.graphics.Rect;

import cameraconfig.AspectRatio;
import cameraconfig.OrientationUtil;
import imageutil.BitmapUtil;
import app.processing.CameraParams;

public class FaceDataBuilder {

    public static CameraParams buildFaceData(CameraFragment2 cameraFragment, int width, int height, int format, int rotation, int light) {
        CameraParams faceData = new CameraParams(width, height, format);
        Integer sensitivity = cameraFragment.getSensorSensitivity();
        Float frameDuration = cameraFragment.getFrameDuration();
        Float exposureTime = cameraFragment.getExposureTime();

        // Readings the fragment returns as null are stored as -1.
        faceData.sensorSensitivity = sensitivity != null ? sensitivity : -1;
        faceData.frameDuration = frameDuration != null ? frameDuration : -1;
        faceData.exposureTime = exposureTime != null ? exposureTime : -1;

        // Brightness is computed from the raw readings, which may still be null, not from the -1
        // substitutes.
        faceData.brightnessValue =
                BitmapUtil.computeBrightness(exposureTime, sensitivity, cameraFragment.getLensAperture());

        // With d from OrientationUtil.toDegrees(rotation), the front camera gives (d - sensor) %
        // 360 with the sign kept, so d 0 and sensor 270 give -270; the back camera gives -sensor -
        // d, so sensor 90 and d 90 give -180.
        if (cameraFragment.getCameraFacing() == AspectRatio.FRONT) {
            faceData.rotation = (OrientationUtil.toDegrees(rotation) - cameraFragment.getSensorOrientation()) % 360;
        } else {
            faceData.rotation = -cameraFragment.getSensorOrientation() - OrientationUtil.toDegrees(rotation);
        }

        faceData.light = light;

        // -270 and 270 are rewritten as the same angles 90 and -90, and -180 becomes 0.
        if (BitmapUtil.needsRotationFix()) {
            if (faceData.rotation == -270) {
                faceData.rotation = 90;
            } else if (faceData.rotation == 270) {
                faceData.rotation = -90;
            } else if (faceData.rotation == -180) {
                faceData.rotation = 0;
            }
        }

        return faceData;
    }

    // Scales the rect from image to preview coordinates and clamps it to the frame bounds.
    public static void clipRectToFrame(CameraParams faceData, Rect rect, int previewHeight, int previewWidth,
                                       int imageWidth, int imageHeight) {
        float scalePreviewX = (float) previewWidth / imageWidth;
        float scalePreviewY = (float) previewHeight / imageHeight;

        // Axes are swapped: rect top and bottom, scaled vertically, become frame left and right,
        // so image height 1000, preview height 500 and rect.top 200 give frameLeft 100.
        faceData.frameLeft = (int) (rect.top * scalePreviewY);
        faceData.frameRight = (int) (rect.bottom * scalePreviewY);
        faceData.frameTop = (int) (rect.left * scalePreviewX);
        faceData.frameBottom = (int) (rect.right * scalePreviewX);

        // Left and top are clamped only from below, right and bottom only from above.
        if (faceData.frameLeft < 0) {
            faceData.frameLeft = 0;
        }
        if (faceData.frameRight > faceData.width) {
            faceData.frameRight = faceData.width;
        }
        if (faceData.frameTop < 0) {
            faceData.frameTop = 0;
        }
        if (faceData.frameBottom > faceData.height) {
            faceData.frameBottom = faceData.height;
        }
    }

    /**
     * The capture screen's names for the two members above.
     */
    public static CameraParams createFrameParams(CameraFragment2 cameraFragment, int width, int height, int format, int rotation, int light) {
        return buildFaceData(cameraFragment, width, height, format, rotation, light);
    }

    public static void applyCrop(CameraParams faceData, Rect rect, int previewHeight, int previewWidth,
                                 int imageWidth, int imageHeight) {
        clipRectToFrame(faceData, rect, previewHeight, previewWidth, imageWidth, imageHeight);
    }
}
