package app.camera;

/**
 * This is a compile-time constant, so callers inline it; a change needs the callers recompiled.
 */
public final class StringIds {
    public static final int firstId = 2132083051;
}
