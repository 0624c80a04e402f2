package app.camera;

/**
 * These are compile-time constants, so callers inline them; a change needs the callers recompiled.
 */
public final class ColorIds {
    public static final int firstId = 2131100626;
    public static final int secondId = 2131101017;
    public static final int thirdId = 2131101018;
    public static final int fourthId = 2131101020;
}
