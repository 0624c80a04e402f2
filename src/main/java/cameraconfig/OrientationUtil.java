package cameraconfig;

/**
 * Turns the capture screen's orientation index (0 portrait, 1 landscape turned left, 2 landscape
 * turned right, 3 upside down) into degrees.
 */
public final class OrientationUtil {
    private OrientationUtil() {
    }

    public static int toDegrees(int orientation) {
        switch (orientation) {
            case 1:
                return 90;
            case 2:
                return 270;
            case 3:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * The canvas rotation that keeps a drawing upright in that orientation.
     */
    public static int getRotationDegrees(int orientation) {
        return -toDegrees(orientation);
    }
}
