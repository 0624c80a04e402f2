package app.camera;

/**
 * This is a compile-time constant, so callers inline it; a change needs the callers recompiled.
 */
public final class StringIds {
    public static final int firstId = 2132083051;
    // The BLE requirements dialog's name for it: the id is a style.
    public static final int dialogStyle = firstId;
}
