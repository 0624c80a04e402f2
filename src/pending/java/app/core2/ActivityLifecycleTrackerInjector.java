package app.core2;

import inject.Provider2;

public final class ActivityLifecycleTrackerInjector {
    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Writes the protected field directly, which works because this class is in the same package.
     */
    public static void injectSharedPreferences(ActivityLifecycleTracker activityLifecycleTracker,
            SharedPreferencesManager sharedPreferencesManager) {
        activityLifecycleTracker.sharedPreferences = sharedPreferencesManager;
    }
}
