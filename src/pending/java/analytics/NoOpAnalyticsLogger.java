/*
 * Discards every event and its params, writing the same fixed message to CrashLogger on each call.
 */
package analytics;

import diagnostics.CrashLogger;

import android.os.Bundle;

public class NoOpAnalyticsLogger implements AnalyticsEventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        CrashLogger.getInstance().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
