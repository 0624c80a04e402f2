package app.docreader.enums;

/**
 * The image quality checks the core can run, by number; the capture screen treats 9 as the
 * brightness check.
 */
public final class ImageQualityCheckType {
    public static final int GLARES = 0;
    public static final int FOCUS = 1;
    public static final int RESOLUTION = 2;
    public static final int COLORNESS = 3;
    public static final int PERSPECTIVE = 4;
    public static final int BOUNDS = 5;
    public static final int MOIRE = 6;
    public static final int BRIGHTNESS = 9;

    private ImageQualityCheckType() {
    }

    /**
     * The name the core knows the check by, or null for a number that is no check.
     */
    public static String getName(int type) {
        switch (type) {
            case GLARES:
                return "glaresCheck";
            case FOCUS:
                return "focusCheck";
            case RESOLUTION:
                return "dpiThreshold";
            case COLORNESS:
                return "colornessCheck";
            case PERSPECTIVE:
                return "angleThreshold";
            case BOUNDS:
                return "documentPositionIndent";
            case MOIRE:
                return "moireCheck";
            case BRIGHTNESS:
                return "brightnessThreshold";
            default:
                return null;
        }
    }
}
