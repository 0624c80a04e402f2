/*
 * Enumerates two color-space constants, SRGB and DISPLAY_P3.
 */
package app.image;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
