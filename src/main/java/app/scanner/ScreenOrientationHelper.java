package app.scanner;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The screen's orientation as the configuration gives it: 1 portrait, 2 landscape.
 */
public final class ScreenOrientationHelper {
    private ScreenOrientationHelper() {
    }

    public static int getOrientation(Context context) {
        return context == null ? Configuration.ORIENTATION_UNDEFINED
                : context.getResources().getConfiguration().orientation;
    }
}
