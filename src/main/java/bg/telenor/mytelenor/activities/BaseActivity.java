/*
 * Supplies the shared lifecycle plumbing for the activities that extend it. onCreate injects its
 * collaborators, then applies the stored locale and font scale and captures link codes from the
 * launching intent. Three broadcast receivers are registered in pairs: onCreate with onDestroy,
 * onResume with onPause, and onStart with onStop. On start it may request auth status, then
 * requests roaming status; handleRoamingState reads and writes BackgroundTask's suppressed flag
 * and BaseApplication's should-check-roaming flag to decide whether to show a logout dialog. The
 * app-bar helpers forward to getScreenView(), which returns null here, so they do nothing until a
 * subclass returns a delegate.
 */
package bg.telenor.mytelenor.activities;

import errors.ApiError;
import apimodel.AuthType;
import errors.ServerError;
import journey.ActiveJourneyAction;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import app.init.AgConnectBootstrap;
import app.analytics.AnalyticsTracker;
import app.consent.ConsentController;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.InfoPopupManager;
import app.core2.LogoutManager;
import app.core2.SharedPreferencesManager;
import app.crashreporting.CrashReporter;
import app.gateway.NetworkInfoProvider;
import app.ui.callback.SelectionFilter;
import app.ui.models.HeaderIcon;
import app.ws.TelenorApi;
import appbar.AppBarDelegate;
import auth.AuthStatusResponse;
import availablecredit.callback.TextCallback;
import app.inject.PushTokenManager;
import androidx.work.WorkManager;
import logging.Logger2;
import util.StringUtils2;
import tasks.BackgroundTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.DisplayMessageResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Delay value meaning "show now": popupReceiver schedules such popups directly, without the
     * duplicate check or the queue.
     */
    private static final int POPUP_NO_DELAY = 0;
    protected SharedPreferencesManager sharedPreferencesManager;
    protected TelenorApi backendFacade;
    /**
     * Set by launchPinActivity before the PIN screen opens, and run again by onPinActivityResult
     * once the PIN is accepted.
     */
    private Task currentApiCaller;

    protected ErrorHandler errorManager;

    protected CustomerManager customerManager;
    protected CacheClearer cacheManager;
    protected NetworkInfoProvider networkInfoManager;
    protected LogoutManager logoutManager;
    protected ConsentController consentsManager;
    /**
     * Set true in onPause and false at the start of onResume; read through isPaused().
     */
    private boolean isPaused;
    protected CacheRefresher activeJourneyManager;
    protected DialogNavigator dialogNavigator;
    protected String deepLinkCode;
    protected String onlinePaymentCode;
    protected String appLinkCode;
    protected String dynamicLinkCode;
    private PushTokenManager pushTokenManager;
    protected TextCallback analyticsTracker;
    public ConnectivityManager connectivityManager;
    /**
     * Kept only so onDestroy can cancel the logout request; a second logout() replaces the handle.
     */
    private BackgroundTask<?> logoutAsyncTask;
    /**
     * Same role for the auth-status request started in onStart.
     */
    private BackgroundTask<?> startAppAsyncTask;
    /**
     * Stops showLocalizedDialog from stacking dialogs; set when the roaming dialog opens and
     * cleared by either of its buttons.
     */
    protected boolean isPopupShowing = false;
    /**
     * Read through shouldRefreshOnStartFlag(), which onStart checks before fetching roaming
     * status; a subclass can change the field or override the method.
     */
    protected boolean shouldRefreshOnStart = true;
    /**
     * Each fetchRoamingStatus call overwrites this, so onDestroy cancels only the latest roaming
     * request.
     */
    private ApiTask<?> roamingAsyncTask;
    private boolean isInAppReviewDisplayed = false;

    /**
     * app bar toolbar related methods
     */
    public AppBarDelegate getScreenView() {
        // Returns null here, so setProgressVisible, showDaldaVex, showMessage, showNotifications,
        // setBannerVisible and setOverlayVisible do nothing unless a subclass overrides this to
        // return its app bar.
        return null;
    }

   public void launchPinActivity(final Task previousLaunchedApiCall, String biometricsStatusMessage) {
       // Stored before launching so onPinActivityResult can replay it; the message reaches the PIN
       // screen under the "error_message" extra.
       currentApiCaller = previousLaunchedApiCall;
       Intent pinActivityIntent = new Intent(this, RegistrationPinActivity.class);
       pinActivityIntent.putExtra(
               "error_message",
               biometricsStatusMessage
       );
       pinActivityLauncher.launch(pinActivityIntent);
   }

    private void onPinActivityResult(ActivityResult result) {
        // Only RESULT_PIN_ACCEPTED re-runs the stored call. Any other result drops it, and
        // currentApiCaller keeps its value.
        if (result.getResultCode() == RegistrationPinActivity.RESULT_PIN_ACCEPTED) {
            if (currentApiCaller != null) {
                currentApiCaller.run();
            }
        }
    }

    /**
     * Registered in a field initializer, which runs while the activity is constructed; the
     * Activity Result API requires registration before the activity reaches STARTED, so moving
     * this into onResume or a click handler would throw.
     */
    private final ActivityResultLauncher<Intent> pinActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onPinActivityResult
    );

    private void onPopupConfirmed() {
        // Confirming ends the roaming check: background tasks stay suppressed, and
        // handleRoamingState returns before the dialog until something sets the check flag back to
        // true. onLoggedOut then runs; it is empty here.
        BackgroundTask.setSuppressed(true);
        BaseApplication.setShouldCheckRoaming(false);
        isPopupShowing = false;
        onLoggedOut();
    }

    private void onPopupCancelled() {
        isPopupShowing = false;
        // Closes this activity and the ones below it in the task that share its affinity.
        finishAffinity();
    }

    private void applyFontScale() {
        // The system setting falls back to 1 when absent. Example: a system value of 1.3 against a
        // stored 1.0 logs 1.3 and stores it; on the next call the values match and nothing is
        // logged, so each change is reported once.
        float fontScaleSystem = Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1);
        if (sharedPreferencesManager.getFontSize() != fontScaleSystem) {
            AnalyticsTracker.INSTANCE.logFontSize(fontScaleSystem);
            sharedPreferencesManager.setFontSize(fontScaleSystem);
        }
    }

    private boolean isSplashDone() {
        // Any activity other than the splash screen counts as ready. The splash screen counts only
        // once StringUtils2.isReady() holds.
        return !(this instanceof SplashScreenActivity) || StringUtils2.isReady();
    }

    private void showLocalizedDialog(DisplayMessageResponse.DisplayMessage displayMessageResult) {
        if (isPopupShowing) {
            return;
        }

        String message = null;
        String language = sharedPreferencesManager.getLocale();

        // Any locale other than "en" or "bg" leaves message null, and the dialog is still shown.
        if (language.equals("en")) {
            message = displayMessageResult.getMessageEn();
        } else if (language.equals("bg")) {
            message = displayMessageResult.getMessageBg();
        }

        // Set before the dialog opens so a second roaming result arriving meanwhile returns at the
        // guard above.
        isPopupShowing = true;

        dialogNavigator.showActivateBundleWithListener(
                this,
                getString(R.string.label_attention),
                message,
                getString(R.string.button_logout_bundle),
                this::onPopupConfirmed,
                this::onPopupCancelled);
    }

    private void openRegistration() {
        // Navigate to registration
        Intent registrationIntent = new Intent(this, ComposeRegistrationActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so registration becomes
        // the only activity and back cannot return to an earlier screen.
        registrationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(registrationIntent);
    }

    private boolean containsCode(String operatorCode, List<Integer> items) {
        // The operator string is parsed to an int and boxed, so "123" matches a list holding 123
        // by value; "0123" also parses to 123, and a non-numeric string throws
        // NumberFormatException.
        return items.contains(Integer.parseInt(operatorCode));
    }

    /**
     * Called after the user confirms the roaming dialog; empty here.
     */
    protected void onLoggedOut() {
    }

    private final BroadcastReceiver networkChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "NETWORK_CHANGED_BROADCAST" received between onStart and onStop starts a fresh
            // roaming request.
            fetchRoamingStatus();
        }
    };

    private void handleRoamingState(DisplayMessageResponse.DisplayMessage displayMessageResult) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network: the check is re-armed and the suppressed flag is left as it is.
        if (networkInfo == null) {
            BaseApplication.setShouldCheckRoaming(true);
            return;
        }

        boolean isRoaming = networkInfo.isRoaming();
        boolean isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

        // Wi-Fi, or mobile without roaming, suppresses background tasks and re-arms the check, so
        // the dialog can appear once the device roams again.
        if (isWifi || !isRoaming) {
            BackgroundTask.setSuppressed(true);
            BaseApplication.setShouldCheckRoaming(true);
            return;
        }

        String currentOperator = networkInfoManager.getOperatorInfo(getApplicationContext()).getMcc();

        // A null MCC becomes "0" so containsCode below can still parse it.
        if (currentOperator == null) {
            currentOperator = "0";
        }

        // When the server says not to display, the result is handled like the home-network case.
        if (!displayMessageResult.isDisplayed()) {
            BackgroundTask.setSuppressed(true);
            BaseApplication.setShouldCheckRoaming(true);
            return;
        }

        // A listed MCC is exempt. Example: MCC "123" with a list of [123, 456] returns here, while
        // "789" continues.
        if (containsCode(currentOperator, displayMessageResult.getMccCodes())) {
            BackgroundTask.setSuppressed(true);
            BaseApplication.setShouldCheckRoaming(true);
            return;
        }

        // Only a roaming, displayable, unlisted network gets this far; if the check was switched
        // off, for example by confirming the dialog, nothing more happens.
        if (!BaseApplication.getShouldCheckRoaming()) {
            return;
        }

        // Background tasks are unsuppressed before the dialog opens; confirming suppresses them
        // again.
        if (BackgroundTask.isSuppressed()) {
            BackgroundTask.setSuppressed(false);
        }

        showLocalizedDialog(displayMessageResult);
    }


    private final BroadcastReceiver popupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction() && intent.getAction().equalsIgnoreCase("bg.telenor.mytelenor.INFO_POPUP")) {
                Bundle bundle = intent.getBundleExtra("infoPopupBundle");
                if (null != bundle) {
                    AuthType authType = (AuthType) bundle.getSerializable("infoPopupResponse");
                    if (null != authType) {
                        // Delayed popups are matched by id against InfoPopupManager's queue, and a
                        // match returns before scheduling, so a delayed popup already in the queue
                        // is not queued or scheduled again. Popups with delay 0 skip both steps
                        // and are scheduled every time they arrive.
                        if (authType.getDelay() != POPUP_NO_DELAY) {
                            ArrayList<AuthType> queue = InfoPopupManager.getPopups();
                            int queueSize = queue.size();
                            for (int i = 0; i < queueSize; i++) {
                                if (authType.getId() == queue.get(i).getId()) {
                                    return;
                                }
                            }

                            InfoPopupManager.enqueuePopup(authType);
                        }

                        InfoPopupManager.schedulePopupWork(BaseActivity.this, authType);
                    }
                }
            }
        }
    };

    private final BroadcastReceiver activeJourneyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction() && intent.getAction().equalsIgnoreCase("bg.telenor.mytelenor.ACTIVE_JOURNEY")) {
                ActiveJourneyAction activeJourneyAction = intent.getParcelableExtra("key_active_journey_action_item");
                String endpoint = intent.getStringExtra("key_active_journey_endpoint");
                Class typeParameter = (Class) intent.getSerializableExtra("key_active_journey_type_parameter");
                // All three extras must be present, and the receiving context must implement
                // SelectionFilter and accept the action; otherwise the broadcast is ignored and no
                // cache is refreshed.
                if (null != activeJourneyAction && null != endpoint && null != typeParameter && context instanceof SelectionFilter && ((SelectionFilter) context).accept(activeJourneyAction)) {
                    activeJourneyManager.refreshCache(endpoint, typeParameter);
                }
            }
        }
    };

    /**
     * Override methods
     */
    protected void onStartDataFinished() {
    }

    protected boolean shouldRefreshOnStartFlag() {
        // Overridable; onStart calls this rather than reading the field.
        return shouldRefreshOnStart;
    }


    public void setInAppReviewDisplayed(boolean inAppReviewDisplayed) {
        isInAppReviewDisplayed = inAppReviewDisplayed;
    }

    protected void setProgressVisible(boolean progressBarVisible) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            // Forwards the flag unchanged to the delegate's setArrowUp.
            screenView.setArrowUp(progressBarVisible);
        }
    }

    /**
     * This flag and isInAppReviewDisplayed are reset to false on every onPostResume, so each holds
     * only from when it is set until the next resume.
     */
    private boolean isMessageActivityDisplayed = false;

    public void setMessageActivityDisplayed(boolean messageActivityDisplayed) {
        isMessageActivityDisplayed = messageActivityDisplayed;
    }

    public void showDaldaVex(String title, String safetyRef, String claimRef, DaldaVexAction claimAction, String claimUrl, boolean flightClosed) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            // All six arguments are passed through unchanged to setHeader.
            screenView.setHeader(title, safetyRef, claimRef, claimAction, claimUrl, flightClosed);
        }
    }

    /**
     * Show back navigation title
     *
     * @param title the display text
     */
    public void showMessage(String title) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            screenView.setBackNavigationTitle(title);
        }
    }

    public void showNotifications(List<HeaderIcon> items) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            // setHeaderIcons also receives this activity along with the icon list.
            screenView.setHeaderIcons(this, items);
        }
    }

    public void setBannerVisible(boolean action) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            // Forwards to setBackEnabled.
            screenView.setBackEnabled(action);
        }
    }

    public void setOverlayVisible(boolean collapsable) {
        final AppBarDelegate screenView = getScreenView();
        if (null != screenView) {
            // Forwards to setShouldCollapse.
            screenView.setShouldCollapse(collapsable);
        }
    }

    public DialogNavigator getSession() {
        // getSession and getDialogManager return the same navigator created in onCreate; before
        // onCreate both return null.
        return dialogNavigator;
    }

    public DialogNavigator getDialogManager() {
        return dialogNavigator;
    }

    /**
     * BaseActivity methods
     */
    public void logout() {
        // The returned task is kept for cancellation in onDestroy; openRegistration is handed to
        // the manager as a method reference.
        logoutAsyncTask = logoutManager.logout(this, dialogNavigator, errorManager, this::openRegistration);
    }

    protected void startActivityWithDeepLinks(Class receivingClass, Bundle extras) {
        // Extras are added first, then the four link codes under the same keys onCreate reads. A
        // code therefore overrides an extra with the same key, and the started BaseActivity picks
        // the codes up again in its own onCreate.
        Intent receivingIntent = new Intent(BaseActivity.this, receivingClass);

        if (extras != null) {
            receivingIntent.putExtras(extras);
        }

        if (deepLinkCode != null) {
            receivingIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA", deepLinkCode);
        }

        if (onlinePaymentCode != null) {
            receivingIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA", onlinePaymentCode);
        }

        if (appLinkCode != null) {
            receivingIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA", appLinkCode);
        }

        if (dynamicLinkCode != null) {
            receivingIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA", dynamicLinkCode);
        }

        startActivity(receivingIntent);
    }

    public boolean isInAppReviewDisplayed() {
        return isInAppReviewDisplayed;
    }

    public boolean isMessageActivityDisplayed() {
        return isMessageActivityDisplayed;
    }

    public void openTermsAndConditions(String termsAndConditionsType) {
        Bundle bundle = new Bundle();
        // These two entries reach TermsAndConditionsActivity together with any stored link codes.
        bundle.putString("type", termsAndConditionsType);
        bundle.putString("referrer", "update");

        startActivityWithDeepLinks(TermsAndConditionsActivity.class, bundle);
    }

    protected void registerPushToken() {
        // pushTokenManager is only created outside unit-test mode, so in that mode this does
        // nothing.
        if (null != pushTokenManager) {
            pushTokenManager.requestToken(this);
        }
    }

    /**
     * inherited methods
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale saved in preferences after every configuration change, not the one
        // carried by newConfig.
        AppUtils.applyLocale(this, sharedPreferencesManager.getLocale());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate and come before everything below, which uses
        // sharedPreferencesManager, consentsManager and the other injected fields.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Created before PushTokenManager, which takes it as an argument.
        dialogNavigator = new DialogNavigator();

        // The splash screen skips the locale here until StringUtils2.isReady() holds. Font scale is
        // gated the same way further down.
        if (isSplashDone()) {
            AppUtils.applyLocale(this, sharedPreferencesManager.getLocale());
        }

        // Unit-test mode skips crash reporting, push tokens, consents and font scale;
        // analyticsTracker and pushTokenManager then stay null.
        if (!((BaseApplication) getApplication()).isInUnitTestMode()) {
            analyticsTracker = new CrashReporter();
            pushTokenManager = new PushTokenManager(dialogNavigator);
            consentsManager.applyConsents();

            if (isSplashDone()) {
                applyFontScale();
            }
        }

        if (getIntent().getStringExtra("redirectCode") != null) {
            // If the deep-link extra below is also present, it replaces this value because it is
            // assigned later.
            deepLinkCode = getIntent().getStringExtra("redirectCode");

            // Only a splash screen started after the app was minimized saves the redirect code as
            // the background-notification deep link, and only when the code is not empty.
            if (sharedPreferencesManager.isAppPreviouslyMinimized() && this instanceof SplashScreenActivity) {
                if (deepLinkCode != null && !deepLinkCode.isEmpty()) {
                    sharedPreferencesManager.setBackgroundNotificationDeeplink(deepLinkCode);
                }
            }
        }

        if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA") != null) {
            deepLinkCode = getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA");
        }

        if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA") != null) {
            onlinePaymentCode = getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA");
        }

        if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA") != null) {
            appLinkCode = getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA");
        }

        if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA") != null) {
            dynamicLinkCode = getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA");
        }

        // AgConnectBootstrap is initialized only for these two activity types.
        if (this instanceof ComposeRegistrationActivity || this instanceof PelvoLorActivity) {
            AgConnectBootstrap.initialize(getApplicationContext());
        }

        // Registered once per instance and removed in onDestroy; RECEIVER_NOT_EXPORTED keeps out
        // broadcasts sent by other apps.
        ContextCompat.registerReceiver(
                this,
                popupReceiver,
                new IntentFilter("bg.telenor.mytelenor.INFO_POPUP"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    protected void onDestroy() {
        // Releases the navigator and cancels whichever requests were started; the popup receiver
        // from onCreate is removed before super.onDestroy.
        if (dialogNavigator != null) {
            dialogNavigator.release();
        }

        if (roamingAsyncTask != null) {
            roamingAsyncTask.cancel(true);
        }

        if (logoutAsyncTask != null) {
            logoutAsyncTask.cancel(true);
        }

        if (startAppAsyncTask != null) {
            startAppAsyncTask.cancel(true);
        }

        unregisterReceiver(popupReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The try below catches the exception unregisterReceiver throws when the receiver is not
        // registered and logs it instead.
        isPaused = true;

            try {
                unregisterReceiver(activeJourneyReceiver);
            } catch (Exception ex) {
                Logger2.log("AppLog", "Problem unregistering the receiver");
            }

        super.onPause();
    }

    @Override
    protected void onPostResume() {
        // Runs on every resume, clearing both display flags.
        super.onPostResume();
        setMessageActivityDisplayed(false);
        setInAppReviewDisplayed(false);
    }

    @Override
    protected void onResume() {
        // activeJourneyReceiver is registered only between onResume and onPause, so journey
        // broadcasts sent while paused are not received.
        isPaused = false;
        super.onResume();
        ContextCompat.registerReceiver(
                this,
                activeJourneyReceiver,
                new IntentFilter("bg.telenor.mytelenor.ACTIVE_JOURNEY"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
        Logger2.log("AppLog", "Base activity onResume");
    }

    @Override
    protected void onStart() {
        // Auth status is fetched only for the splash screen or after the app was minimized. The
        // request is wrapped in an anonymous Task, passed to the ApiCallback as its first
        // argument, and run at once.
        if (sharedPreferencesManager.isAppPreviouslyMinimized() || this instanceof SplashScreenActivity) {
            new Task() {
                @Override
                public void run() {
                    startAppAsyncTask = backendFacade.getAuthStatus(
                            new ApiCallback<AuthStatusResponse>(this, BaseActivity.this, dialogNavigator, errorManager) {
                                @Override
                                public void onApiError(ApiError error) {
                                    super.onApiError(error);
                                    onStartDataFinished();
                                }

                                @Override
                                public void onServerError(ServerError error) {
                                    super.onServerError(error);
                                    onStartDataFinished();
                                }

                                @Override
                                public void onSuccess(AuthStatusResponse response) {
                                    super.onSuccess(response);
                                    // A response carrying an info popup skips onStartDataFinished
                                    // here, while both error paths call it after the default
                                    // handling.
                                    if (null == response.getInfoPopupResponse()) {
                                        onStartDataFinished();
                                    }
                                }
                            }
                    );
                }
            }.run();
        }

        // Roaming status is requested on every start unless the flag is off.
        if (shouldRefreshOnStartFlag()) {
            fetchRoamingStatus();
        }

        // Paired with the unregister call in onStop.
        ContextCompat.registerReceiver(
                this,
                networkChangedBroadcastReceiver,
                new IntentFilter("NETWORK_CHANGED_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );

        super.onStart();
    }

    public boolean isPaused() {
        return isPaused;
    }

    @Override
    protected void onStop() {
        try {
            // Same guarded unregister as in onPause.
            unregisterReceiver(networkChangedBroadcastReceiver);
        } catch (Exception ex) {
            Logger2.log("AppLog", "Problem unregistering the receiver");
        }

        super.onStop();
    }

    private void fetchRoamingStatus() {
        // Unlike the auth call, this callback gets the application context. A success passes
        // response.getResult() to handleRoamingState, while a server error gets only the default
        // handling.
        new Task() {
            @Override
            public void run() {
                roamingAsyncTask = backendFacade.getRoamingStatus(
                        new ApiCallback<DisplayMessageResponse>(this, getApplicationContext(), dialogNavigator, errorManager) {
                            @Override
                            public void onServerError(ServerError error) {
                                super.onServerError(error);
                            }

                            @Override
                            public void onSuccess(DisplayMessageResponse response) {
                                super.onSuccess(response);

                                handleRoamingState(response.getResult());
                            }
                        }
                );
            }
        }.run();
    }
}
