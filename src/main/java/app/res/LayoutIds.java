/*
 * Holds one layout resource id, set in a static initializer.
 */
package app.res;

public final class LayoutIds {
    public static final int mainLayoutId;

    static {
        mainLayoutId = 2130969746;
    }
}
