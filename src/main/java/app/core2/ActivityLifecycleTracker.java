/*
 * Tracks how many activity lifecycle events have happened, so the app can tell whether it is in
 * the foreground or visible, and uses that to ask for the device PIN on return from the
 * background. Static counters shared by every instance only ever grow, and the state comes from
 * comparing them in pairs. On pause and stop, except for the splash screen, the tracker stores
 * whether the app is now neither in the foreground nor visible. On resume of MainActivity, that
 * stored flag and a saved PIN open EnterSecurityPinActivity.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import bg.telenor.mytelenor.activities.EnterSecurityPinActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.application.BaseApplication;

/**
 * Activity lifecycle callback implementation.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set through ActivityLifecycleTrackerInjector; the pause, resume and stop callbacks use it,
     * so it must be set before they run.
     */
    protected SharedPreferencesManager sharedPreferences;

    public ActivityLifecycleTracker() {
        BaseApplication.getInstance().getBaseComponent().injectActivityLifecycleTracker(this);
    }

    /**
     * Never reset, so only the differences matter: for example resumed 3 and paused 3 means no
     * activity is resumed.
     */
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    /**
     * Checks whether app is in foreground.
     *
     * @return whether app is in foreground.
     */
    public static boolean isInForeground() {
        return resumed > paused;
    }

    /**
     * Checks whether app is visible.
     *
     * @return whether app is visible
     */
    public static boolean isVisible() {
        return started > stopped;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
        if (activity instanceof SplashScreenActivity) {
            return;
        }
        sharedPreferences.setTimeMinimized(System.currentTimeMillis());

        // An activity that is pausing is usually still started, so isVisible normally keeps this
        // false here, and the stop callback decides the final value.
        sharedPreferences.setAppPreviouslyMinimized(!(isInForeground() || isVisible()));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;

        // Pressing home: pause gives resumed 1 and paused 1 with started 1 and stopped 0, so the
        // flag is false; stop then makes stopped 1 and the flag true. Reopening MainActivity with
        // a stored PIN then opens the PIN screen.
        if (sharedPreferences.getDevicePin() != null && sharedPreferences.isAppPreviouslyMinimized()
                && activity instanceof MainActivity) {
            final Intent pinPage = new Intent(activity, EnterSecurityPinActivity.class);
            activity.startActivity(pinPage);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
        // This compares simple class names, unlike the instanceof check in onActivityPaused, so a
        // subclass of SplashScreenActivity is not skipped here.
        boolean isCurrentActivitySplashScreen = activity.getClass().getSimpleName().equals(
                SplashScreenActivity.class.getSimpleName());
        if (isCurrentActivitySplashScreen) {
            return;
        }

        sharedPreferences.setAppPreviouslyMinimized(!(isInForeground() || isVisible()));
    }
}
