/*
 * Callback contract that receives a named analytics event with its parameter Bundle.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle params);
}
