/*
 * Contract for sending a named analytics event with its parameter Bundle onward.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
