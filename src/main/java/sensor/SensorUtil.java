package sensor;

import imageutil.BitmapUtil;

/**
 * Finds a special camera sensor by its kind; only "infrared" is known. -1 when there is none.
 */
public final class SensorUtil {
    private SensorUtil() {
    }

    public static int getSensorType(String kind) {
        if ("infrared".equals(kind)) {
            return BitmapUtil.getInfraredCameraId();
        }
        return -1;
    }
}
