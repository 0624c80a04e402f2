/*
 * Applies a CompatBlendMode to a Paint: on API 29 (Q) and later through the platform BlendMode,
 * earlier through a PorterDuffXfermode when a matching PorterDuff mode exists; a null mode clears
 * blending.
 */
package app.insets;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import app.util.ValuePair;

public final class BlendModeCompat {
    private static final String EM_STRING = "m";
    private static final String TOFU_STRING = "\udb3f\udffd";
    private static final ThreadLocal<ValuePair<Rect, Rect>> sRectThreadLocal = new ThreadLocal<>();

    public static boolean applyBlendMode(Paint paint, CompatBlendMode blendMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, true is returned for any mode, and null passes through to clear the blend
            // mode.
            BlendModeHelper.setBlendMode(paint, blendMode != null ? BlendModeMapper.PlatformMapper.toPlatformBlendMode(blendMode) : null);
            return true;
        }
        if (blendMode != null) {
            PorterDuff.Mode mode = BlendModeMapper.toPorterDuffMode(blendMode);
            PorterDuffXfermode xfermode = null;
            if (mode != null) {
                xfermode = new PorterDuffXfermode(mode);
            }
            // Before Q, a mode with no PorterDuff match still clears the xfermode, and false is
            // returned.
            paint.setXfermode(xfermode);
            return mode != null;
        }
        paint.setXfermode(null);
        return true;
    }

    static class BlendModeHelper {
        static void setBlendMode(Paint paint, Object blendMode) {
            paint.setBlendMode((BlendMode) blendMode);
        }
    }
}
