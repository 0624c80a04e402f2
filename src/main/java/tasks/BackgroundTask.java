package tasks;

import android.os.AsyncTask;

import auth.BaseApiRequest;

/**
 * The handle of a request running in the background; callers keep it to cancel it.
 */
public abstract class BackgroundTask<T> extends AsyncTask<BaseApiRequest, Void, Object> {

    /**
     * Set while the roaming notice has been dealt with (or is not needed) and cleared while it is
     * about to be shown.
     */
    private static volatile boolean suppressed;

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static void setSuppressed(boolean suppressed) {
        BackgroundTask.suppressed = suppressed;
    }
}
