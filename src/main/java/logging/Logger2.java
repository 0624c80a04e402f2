package logging;

import android.util.Log;

/**
 * The app's log facade. Messages reach the system log only while debug mode is on; the application
 * turns it off at start-up.
 */
public final class Logger2 {

    private static boolean debugMode = true;

    private Logger2() {
    }

    public static void setDebugMode(boolean debugMode) {
        Logger2.debugMode = debugMode;
    }

    public static void log(String tag, String message) {
        if (debugMode) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (debugMode) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (debugMode) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
