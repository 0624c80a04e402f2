/*
 * Republishes two dimension resource ids from R as public ints; these are ids, not pixel sizes.
 */
package com.ralnevio.documentreader.api;

public final class DimenResIds {
    public static final int dimenResA = R.dimen.cameraHelpViewMargin;
    public static final int polygonPadding = R.dimen.reader_polygon_padding;
}
