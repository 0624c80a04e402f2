package app.camera;

/**
 * These are compile-time constants, so callers inline them; a change needs the callers recompiled.
 */
public final class LayoutIds {
    public static final int firstId = 2131558870;
    public static final int secondId = 2131558871;
    // The camera2 screen's name for its layout.
    public static final int camera2Layout = secondId;
}
