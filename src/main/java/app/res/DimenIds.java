/*
 * Holds three dimension resource ids; assigning them in a static block keeps them from being
 * compile-time constants.
 */
package app.res;

public final class DimenIds {
    public static final int itemSpacingId;
    public static final int itemPaddingId;
    public static final int itemMarginId;

    static {
        itemSpacingId = 2131165591;
        itemPaddingId = 2131165592;
        itemMarginId = 2131165593;
    }
}
