/*
 * Republishes four color resource ids from R as public constants; each field holds the id, not a
 * resolved color value.
 */
package com.ralnevio.documentreader.api;

public final class ColorResIds {
    public static final int colorResA = R.color.textColor;
    public static final int colorResB = R.color.loadingBackgroundColor;
    public static final int colorResC = R.color.scrimBackgroundColor;
    public static final int progressColor = R.color.reader_progress;
}
