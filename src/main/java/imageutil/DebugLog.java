/*
 * Forwards static log calls to the one ResourceHelper set by attach. Until a helper is attached,
 * or after null is attached, every call is dropped without error.
 */
package imageutil;

/**
 * Static entry to the document reader's log; writes through the attached helper.
 */
public final class DebugLog {
    private static ResourceHelper helper;

    private DebugLog() {
    }

    public static void attach(ResourceHelper value) {
        helper = value;
    }

    public static void log(Object message) {
        // The field is read once into a local, so the null check and the call use the same helper
        // even if attach runs in between.
        ResourceHelper h = helper;
        if (h != null) {
            h.logMessage(String.valueOf(message));
        }
    }

    public static void debug(String message) {
        ResourceHelper h = helper;
        if (h != null) {
            h.logDebug(message);
        }
    }

    public static void warn(String message) {
        ResourceHelper h = helper;
        if (h != null) {
            h.logWarning(message);
        }
    }

    public static void error(Throwable throwable) {
        logException(throwable);
    }

    public static void logError(Object error) {
        ResourceHelper h = helper;
        if (h == null) {
            return;
        }
        // A Throwable is logged with its stack trace. Anything else is turned into text, with null
        // becoming "null", and logged as an error.
        if (error instanceof Throwable) {
            h.logException((Throwable) error);
        } else {
            h.logError(String.valueOf(error));
        }
    }

    public static void logException(Throwable throwable) {
        ResourceHelper h = helper;
        if (h != null) {
            h.logException(throwable);
        }
    }
}
