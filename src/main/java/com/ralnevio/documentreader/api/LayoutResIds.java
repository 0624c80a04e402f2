/*
 * Republishes four layout resource ids plus one integer resource id; animationDuration is an
 * R.integer id, so the duration itself must be read through Resources.
 */
package com.ralnevio.documentreader.api;

public final class LayoutResIds {
    public static final int layoutResA = R.layout.help_layout_0;
    public static final int layoutResB = R.layout.help_layout_2;
    public static final int layoutResC = R.layout.help_layout_3;
    public static final int layoutResD = R.layout.help_layout_4;
    public static final int animationDuration = R.integer.reader_animation_duration;
}
