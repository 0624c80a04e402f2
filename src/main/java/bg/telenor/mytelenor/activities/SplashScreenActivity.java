/*
 * Decides where the app goes once the splash delay ends: to registration, to the main screen, or
 * to an error dialog that closes the screen. onLoggedOut posts a delayed timer and starts the
 * access-token check at the same time, and whichever of the two finishes second calls
 * navigateByState. They coordinate through splashStateInfo and isSplashTimePassed. The token check
 * loads the customer and then the user profile; success marks the token valid, and a
 * session-invalid failure marks it invalid and clears the cache. onCreate also clears all caches
 * when the app version changes, and finishes at once on a quick relaunch from the launcher.
 */
package bg.telenor.mytelenor.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.CustomerResponse2;

import messages.MessageType;

import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import listeners.CustomerListener;
import listeners.UserProfileListener;

import logging.Logger2;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

import tasks.BackgroundTask;

import util.StringUtils2;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Subtracted from the configured splash time, so a configured 2000 ms gives a 1950 ms delay.
     */
    private static final int splashLengthModifier = 50;
    /**
     * Shared by every instance and not tied to this activity's life, which is why onDestroy must
     * remove the pending runnable.
     */
    private static final Handler handler = new Handler();
    @Inject
    protected CustomerManager splashCustomerManager;
    @Inject
    protected ErrorHandler errorHandler;
    @Inject
    protected SharedPreferencesManager preferences;
    @Inject
    protected CacheClearer cacheClearer;
    private BackgroundTask<?> userProfileAsyncTask;
    private BackgroundTask<?> customerAsyncTask;
    private ProgressBar loadingProgressBar;
    /**
     * Stays INITIAL_STATE until the token check reports an outcome that sets it; navigateByState
     * reads it to choose the next screen.
     */
    private SplashState splashStateInfo = SplashState.INITIAL_STATE;
    /**
     * Set once the timer fires; after that, the load callbacks navigate themselves, and before it
     * they leave navigation to onSplashTimeElapsed.
     */
    private boolean isSplashTimePassed = false;
    private Runnable splashTimeRunnable;

    /**
     * SPLASH_TIME_EXPIRED is set only by showErrorAndExit and has no case in navigateByState, so
     * any later call there does nothing.
     */
    enum SplashState {
        INITIAL_STATE,
        ACCESS_TOKEN_MISSING,
        ACCESS_TOKEN_VALID,
        ACCESS_TOKEN_INVALID,
        SPLASH_TIME_EXPIRED
    }

    /**
     * On success it chains into loadUserProfile, so ACCESS_TOKEN_VALID is reached only when both
     * the customer load and the profile load succeed.
     */
    private void validateAccessToken() {
        Logger2.log("AppLog", "Access token validation check");
        customerAsyncTask = splashCustomerManager.loadCustomerFromServer(this, true, dialogNavigator, errorHandler, true, new CustomerListener() {
            @Override
            public void onCustomerLoaded(CustomerResponse2.CustomerResult loadedCustomer) {
                loadUserProfile();
                return;
            }

            @Override
            public void onCustomerFailed(boolean sessionInvalid) {
                // A failure not flagged as session-invalid leaves the state at INITIAL_STATE,
                // which navigateByState turns into the error dialog.
                if (sessionInvalid) {
                    splashStateInfo = SplashState.ACCESS_TOKEN_INVALID;
                    cacheClearer.clearCache();
                }

                // If the timer has not fired yet, onSplashTimeElapsed navigates later using the
                // state set here.
                if (isSplashTimePassed) {
                    navigateByState();
                }

                return;
            }
        });
    }

    private void showErrorAndExit() {
        splashStateInfo = SplashState.SPLASH_TIME_EXPIRED;
        String title = getString(R.string.snb_conn_error_title);
        String msg = getString(R.string.snb_no_conn_error_msg);
        String btnMsg = getString(R.string.dialog_rnp_text_quit);

        if (customerAsyncTask != null)
            customerAsyncTask.cancel(true);

        if (userProfileAsyncTask != null)
            userProfileAsyncTask.cancel(true);

        dialogNavigator.showMessageDialog(this, title, msg, btnMsg, MessageType.FAIL, false);
        finish();
    }

    /**
     * A missing token and an invalid token both lead to registration with no extras; only a valid
     * token forwards the launch intent's extras to MainActivity.
     */
    private void navigateByState() {
        switch (splashStateInfo) {
            case INITIAL_STATE:
                showErrorAndExit();
                break;

            case ACCESS_TOKEN_MISSING:
                startActivityAndFinish(ComposeRegistrationActivity.class, null);
                break;

            case ACCESS_TOKEN_VALID:
                startActivityAndFinish(MainActivity.class, getIntent().getExtras());
                break;

            case ACCESS_TOKEN_INVALID:
                startActivityAndFinish(ComposeRegistrationActivity.class, null);
                break;

            default:
        }
    }

    /**
     * The difference is truncated to whole minutes, so 299,999 ms gives 4 (true) and 300,000 ms
     * gives 5 (false). A time in the future gives a negative difference and also returns true.
     */
    private boolean isWithinFiveMinutes(long currentMillis, long millisToDiff) {
        Timestamp timestampToDiff = new Timestamp(millisToDiff);
        long millisToDiffLong = timestampToDiff.getTime();

        Timestamp timestampCurrent = new Timestamp(currentMillis);
        long timestampCurrentLong = timestampCurrent.getTime();

        long diffInMillis = timestampCurrentLong - millisToDiffLong;

        long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);

        return diffInMinutes < 5;
    }

    /**
     * When the outcome is already known it navigates at once; otherwise it shows the progress bar
     * and leaves navigation to the pending callback.
     */
    private void onSplashTimeElapsed() {
        isSplashTimePassed = true;
        if (splashStateInfo != SplashState.INITIAL_STATE) {
            Logger2.log("AppLog", "Splash state info: " + splashStateInfo);
            navigateByState();
            return;
        }
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void loadUserProfile() {
        userProfileAsyncTask = splashCustomerManager.loadUserProfile(false, this, dialogNavigator, errorHandler, new UserProfileListener() {

            @Override
            public void onUserProfileLoaded(AccountInfoResponse.AccountInfo accInfo) {
                splashStateInfo = SplashState.ACCESS_TOKEN_VALID;

                if (isSplashTimePassed)
                    navigateByState();
            }

            @Override
            public void onUserProfileFailed(boolean sessionInvalid) {
                // Handled the same way as a customer-load failure: without a session-invalid flag
                // the state stays INITIAL_STATE and leads to the error dialog.
                if (sessionInvalid) {
                    splashStateInfo = SplashState.ACCESS_TOKEN_INVALID;
                    cacheClearer.clearCache();
                }

                if (isSplashTimePassed) {
                    navigateByState();
                }

                Logger2.log("AppLog", "Cache cleared!");
            }

        });
    }

    private void startActivityAndFinish(Class activityClass, Bundle bundle) {
        Logger2.log("AppLog", "Splash screen - start next activity");
        startActivityWithDeepLinks(activityClass, bundle);
        overridePendingTransition(0, R.anim.animation_fade_out);
        finish();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
        // The timer is posted whether or not a token exists. With no token the state becomes
        // ACCESS_TOKEN_MISSING immediately, and navigation happens when the timer fires.
        int SPLASH_TIME = getResources().getInteger(R.integer.config_time_splash);
        splashTimeRunnable = () -> onSplashTimeElapsed();
        handler.postDelayed(splashTimeRunnable, SPLASH_TIME - splashLengthModifier);
        if (preferences.getAccessToken() == null)
            splashStateInfo = SplashState.ACCESS_TOKEN_MISSING;
        else
            this.validateAccessToken();
    }

    @Override
    protected void onStartDataFinished() {
        super.onStartDataFinished();

        // The splash flow starts only while no popup is showing.
        if (!isPopupShowing)
            onLoggedOut();
    }

    @Override
    protected boolean shouldRefreshOnStartFlag() {
        return false;
    }

    /**
     * Returns 0 when the package lookup fails, which onCreate treats as a version change.
     */
    public int getAppVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    @Override
    public void onBackPressed() {
        //prevent back on the splash
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getBaseComponent().inject(this);

        String deviceId = preferences.getDeviceId();
        if (deviceId != null && !deviceId.isEmpty())
            analyticsTracker.onText(deviceId);

        // Launched again from the launcher shortly after being minimized: keep the existing task
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN) && isWithinFiveMinutes(System.currentTimeMillis(), preferences.getTimeMinimized())) {
            // Applies only when this activity is not the task root and the intent is a launcher
            // MAIN launch; it finishes before setContentView, so the existing task stays in front.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_screen);

        loadingProgressBar = findViewById(R.id.loadingProgressBar);

        BaseApplication.clearActivityDestroyed();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        if (StringUtils2.shouldCheckVersion()) {
            // A stored code of 0 (never saved) or any other code counts as an upgrade. Storing the
            // current code afterwards makes the full cache clear run once per version.
            if (preferences.getVersionCode() == 0 || preferences.getVersionCode() != getAppVersionCode()) {
                //we have upgrade !
                Logger2.log("AppLog", "Cache cleared after upgrade!");
                cacheClearer.clearAllCaches();
                preferences.setVersionCode(getAppVersionCode());
            }
            preferences.resetGreetingState();
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops onSplashTimeElapsed from running on a destroyed activity;
        // the pending loads are cancelled for the same reason.
        if (splashTimeRunnable != null)
            handler.removeCallbacks(splashTimeRunnable);

        if (customerAsyncTask != null)
            customerAsyncTask.cancel(true);

        if (userProfileAsyncTask != null)
            userProfileAsyncTask.cancel(true);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseApplication.setActivityHidden();
        // Marks the activity destroyed only when it is finishing, not on an ordinary pause;
        // onCreate clears the mark again.
        if (isFinishing()) {
            BaseApplication.setActivityDestroyed();
        }
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.setActivityVisible();
    }

}
