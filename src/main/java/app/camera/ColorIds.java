/*
 * Holds four color resource ids as constants and gives three of them a second name. Each alias
 * holds the same value as the numbered constant it is set from.
 */
package app.camera;

public final class ColorIds {
    public static final int firstId = 2131100626;
    public static final int secondId = 2131101017;
    public static final int thirdId = 2131101018;
    public static final int fourthId = 2131101020;
    // The reader screens' names for them.
    public static final int focusFail = firstId;
    public static final int bulletColor = secondId;
    public static final int focusSuccess = thirdId;
    public static final int defaultText = fourthId;
}
