/*
 * Builds a ColorSpace.Rgb from a name, primaries, white point, OETF and EOTF operators, and the
 * min and max of the range.
 */
package app.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class TransferRgbColorSpaceFactory {
    public static ColorSpace.Rgb createTransferRgbColorSpace(String name, float[] primaries, float[] whitePoint, DoubleUnaryOperator oetf, DoubleUnaryOperator eotf, float min, float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
