package imageutil;

import app.camera.CameraFragment2;

/**
 * The zoom factor after a pinch: the current one times the pinch's scale.
 */
public final class ZoomUtils {
    private ZoomUtils() {
    }

    public static float calculateZoom(CameraFragment2 fragment, float scaleFactor) {
        return fragment.getZoomFactor() * scaleFactor;
    }
}
