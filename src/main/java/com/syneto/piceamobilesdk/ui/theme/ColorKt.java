/*
 * Holds the primary blue theme colour, converted once from a packed ARGB long into Compose's Color
 * value.
 */
package com.syneto.piceamobilesdk.ui.theme;

public final class ColorKt {
    private static final long primaryBlue = androidx.compose.ui.graphics.ColorKt.Color(4278223028L);

    public static final long getPrimaryBlue() {
        return primaryBlue;
    }

}
