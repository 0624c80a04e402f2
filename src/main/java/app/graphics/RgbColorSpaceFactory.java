/*
 * Wraps the ColorSpace.Rgb constructor taking a name, primaries, white point and parametric
 * transfer parameters.
 */
package app.graphics;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {
    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters function) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, function);
    }
}
