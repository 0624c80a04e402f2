/*
 * Static helper that writes a SharedPreferencesManager into an ActivityLifecycleTracker's
 * protected field, which works through same-package access.
 */
package app.core2;

import javax.inject.Provider;

public final class ActivityLifecycleTrackerInjector {
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectSharedPreferences(ActivityLifecycleTracker activityLifecycleTracker,
            SharedPreferencesManager sharedPreferencesManager) {
        activityLifecycleTracker.sharedPreferences = sharedPreferencesManager;
    }
}
