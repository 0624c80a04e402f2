/*
 * Forwards each event unchanged to AnalyticsBridge.logEvent, always passing "clx" as the first
 * argument; the bridge is injected through the constructor.
 */
package analytics;

import android.os.Bundle;

import analyticsbridge.AnalyticsBridge;

public class FirebaseAnalyticsLogger implements AnalyticsEventLogger {
    private final AnalyticsBridge analyticsConnector;

    public FirebaseAnalyticsLogger(AnalyticsBridge analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        this.analyticsConnector.logEvent("clx", name, params);
    }
}
