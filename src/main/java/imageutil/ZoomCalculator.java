package imageutil;

import app.camera.CameraFragment2;

import java.util.List;

/**
 * Finds the camera's zoom step for a zoom factor.
 */
public final class ZoomCalculator {
    private ZoomCalculator() {
    }

    /**
     * The first step whose ratio (in hundredths) reaches the factor, or the last step.
     */
    public static int calculateZoomIndex(CameraFragment2 fragment, float zoomFactor) {
        List<Integer> ratios = fragment.getZoomRatios();
        if (ratios == null || ratios.isEmpty()) {
            return 0;
        }
        int wanted = Math.round(zoomFactor * 100);
        for (int i = 0; i < ratios.size(); i++) {
            if (ratios.get(i) >= wanted) {
                return i;
            }
        }
        return ratios.size() - 1;
    }
}
