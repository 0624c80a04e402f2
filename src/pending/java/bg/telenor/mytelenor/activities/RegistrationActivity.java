/*
 * Drives the sign-in screen. It first makes sure the device has a stored UDID, registering the
 * device once READ_PHONE_STATE has been asked for if none is stored. It enables the login button
 * only after registration and gates the accepted-terms state on both checkboxes. When the OpenID
 * login result comes back, it exchanges the code for tokens, stores them, loads the customer and
 * then the user profile, and finally opens MainActivity and clears the task. The isRegistered flag
 * is shared: checkRegistrationState and registerDevice write it, and the checkbox listeners read
 * it. A language toggle, a delayed logo animation that reveals the login container and an optional
 * write-settings prompt run alongside this flow.
 */
package bg.telenor.mytelenor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import bg.telenor.myopenid.ui.MyOpenIdLoginButton;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.CustomerResponse;
import bg.telenor.mytelenor.ws.beans.RegisterDeviceResponse;
import bg.telenor.mytelenor.ws.beans.UserProfileResponse;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import api.ApiClient;
import callback.CustomerCallback;
import callback.UserProfileCallback;
import config.ApiConfig;
import device.DeviceInfo;
import errors.ApiError;
import error.ApiFailure;
import font.FontHelper;
import logging.Logger2;
import manager.CustomerService;
import manager.DialogManager;
import manager.LoadingManager;
import manager.LocaleUtils;
import manager.SessionManager;
import network.NetworkSettingsHelper;
import permission.PermissionUtils;
import provider.DeviceInfoProvider;
import tasks.ApiCallback;
import request.ApiRunnable;
import tasks.ApiTask;
import response.ChangeLanguageResponse;
import response.TokenResponse;
import task.CancellableTask;
import util.ErrorCode;
import util.LanguageHelper;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class RegistrationActivity extends BaseActivity {

    /**
     * Keys of the extras read from the OpenID login result in onActivityResult; the challenge is
     * sent along with the authorization code in the token request.
     */
    private static final String EXTRA_CHALLENGE_CODE = "codeChallenge";
    private static final String EXTRA_AUTH_CODE = "code";

    /** The default time for the logo animation in milliseconds. */
    private static final int LOGO_ANIMATION_TIME_MILLIS = 1000;
    /**
     * Delays the start of the logo animation.
     */
    private static final int LOGO_ANIMATION_DELAY_MILLIS = 500;

    /**
     * The first code is handed to the login button by setupLoginButton, so its result reaches
     * onActivityResult with this value; the second tags the permission request answered in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_MY_OPEN_ID = 43399;
    private static final int REQUEST_CODE_READ_PHONE_STATE = 21342;
    @Inject
    protected ApiClient apiClient;
    @Inject
    protected SessionManager sessionManager;
    @Inject
    protected DeviceInfoProvider deviceInfoProvider;
    /**
     * Handles of pending network calls, kept only so that onDestroy can cancel each one that was
     * started.
     */
    private CancellableTask<?> changeLanguageAsyncTask;
    private ApiTask<?> registerDeviceAsyncTask;
    private ApiTask<?> tokenAsyncTask;
    private CancellableTask<?> customerAsyncTask;
    private CancellableTask<?> userProfileAsyncTask;
    @Inject
    protected CustomerService customerService;
    @Inject
    protected LoadingManager loadingManager;

    private MyOpenIdLoginButton loginButton;
    private CustomFontTextView privacyLoginTitle;
    private CustomFontTextView languageTextView;
    private LottieAnimationView yettelLogo;
    private CustomFontTextView conditionsLabel;
    private CustomFontTextView privacyLabel;
    private CheckBox conditionsCheckbox;
    private CheckBox privacyCheckbox;
    /**
     * Terms warning label.
     */
    private CustomFontTextView notAcceptedWarningLabel;
    /**
     * Warning label layout.
     */
    private LinearLayout notAcceptedWarningLayout;
    private LinearLayout loginContainerLayout;

    /**
     * Set by onActivityResult and cleared at the end of the next onStart, so that start skips the
     * registration check.
     */
    private boolean isOnActivityResultCalled = false;
    /**
     * True once a non-empty UDID is stored or registration succeeds; the checkbox listeners will
     * not accept the terms while it is false.
     */
    private boolean isRegistered = false;

    /** Handles the delay of the logo animation. */
    private Handler animationDelayHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in bindViews, so they are non-null after onCreate; the first is shown during the
     * token, customer and profile chain and dismissed on each failure path, and the second is
     * handed to the token callback.
     */
    private DialogManager registerDialogManager;
    private DialogManager forceUpdateDialogManager;

    /**
     * Listener for condition checkbox click.
     */
    private CompoundButton.OnCheckedChangeListener onConditionCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The device is registered and the privacy policy is checked as well
            if (isRegistered && isChecked && privacyCheckbox.isChecked()) {
                // Terms count as accepted only when all three hold, e.g. registered and privacy
                // already checked, then ticking conditions enables them and hides the warning.
                enableTerms();
                notAcceptedWarningLayout.setVisibility(View.INVISIBLE);
            } else {
                // Any other combination, such as unticking this box or ticking it before
                // registration finishes, clears the accepted state on the login button.
                disableTerms();
            }
        }
    };

    /**
     * Listener for privacy checkbox click.
     */
    private CompoundButton.OnCheckedChangeListener onPrivacyCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The device is registered and the terms and conditions are checked as well
            if (isRegistered && isChecked && conditionsCheckbox.isChecked()) {
                // Mirror of the conditions listener, so the order in which the two boxes are
                // ticked does not matter.
                enableTerms();
                notAcceptedWarningLayout.setVisibility(View.INVISIBLE);
            } else {
                disableTerms();
            }
        }
    };

    /**
     * Activity result launcher used to get {@link TermsAndConditionsActivity} results.
     */
    private ActivityResultLauncher<Intent> tncActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::handleTermsResult);
    /**
     * Activity result launcher used to get write settings request results.
     */
    private ActivityResultLauncher<Intent> writeSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::handleWriteSettingsResult);

    /**
     * Method references to the label handlers, which open the terms screen with "terms" or
     * "privacy" respectively.
     */
    private View.OnClickListener onConditionsClickedListener = this::onConditionsClicked;
    private View.OnClickListener onPrivacyClickedListener = this::onPrivacyClicked;
    /**
     * Asks the server to switch language and, only on a successful non-null response, stores and
     * applies the new locale locally.
     */
    private View.OnClickListener onLanguageChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The runnable is passed to the callback as its first argument and is executed at once
            // on each click.
            new ApiRunnable() {
                @Override
                public void run() {
                    // The target locale is computed from the stored one before the call, so the
                    // same value is sent and later saved.
                    final String locale = LanguageHelper.toggleLanguage(preferences.getLocale());
                    changeLanguageAsyncTask = apiClient.changeLanguage(locale,
                            new ApiCallback<ChangeLanguageResponse>(this, RegistrationActivity.this, dialogHelper, loadingManager) {
                                @Override
                                public void onSuccess(final ChangeLanguageResponse response) {
                                    super.onSuccess(response);
                                    // On a null response the base handling has already run and
                                    // nothing local changes, so the stored locale stays as it was.
                                    if (response == null) {
                                        return;
                                    }

                                    // Save new locale as preferred
                                    preferences.setLocale(locale);
                                    // Updates the shared API configuration as well as the
                                    // preference, so later requests carry the new locale.
                                    ApiConfig.Companion.updateLocale(locale);

                                    // The configuration returned here is passed to
                                    // onConfigurationChanged, which re-reads every label and
                                    // rebuilds the login parameters in the new language.
                                    Configuration configuration = LocaleUtils.applyLocale(RegistrationActivity.this, locale);

                                    // Apply the language change and refresh the UI
                                    RegistrationActivity.this.onConfigurationChanged(configuration);
                                }
                            });
                }
            }.run();
        }
    };

    @Override
    protected boolean shouldShowLoginButton() {
        // Always true for this screen.
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The order matters: the layout must be set before bindViews, and injection must happen
        // before sessionManager is used. bindViews must run before disableTerms and bindListeners,
        // which use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        BaseApplication.getInstance().getAppComponent().inject(this);
        // Clears any previous session each time this screen is created.
        sessionManager.reset();

        bindViews();
        // Starts with terms not accepted, before listeners exist, so nothing reacts to this
        // initial state.
        disableTerms();
        bindListeners();
        scheduleLogoAnimation();
    }

    @Override
    protected void onDestroy() {
        // Cancels every call still pending so that no callback touches this destroyed activity's
        // views.
        if (registerDeviceAsyncTask != null) {
            registerDeviceAsyncTask.cancel(true);
        }

        if (tokenAsyncTask != null) {
            tokenAsyncTask.cancel(true);
        }

        if (customerAsyncTask != null) {
            customerAsyncTask.cancel(true);
        }

        if (userProfileAsyncTask != null) {
            userProfileAsyncTask.cancel(true);
        }

        if (changeLanguageAsyncTask != null) {
            changeLanguageAsyncTask.cancel(true);
        }

        if (registerDialogManager != null) {
            registerDialogManager.dismiss();
        }

        if (forceUpdateDialogManager != null) {
            forceUpdateDialogManager.dismiss();
        }

        // Drops the pending delayed logo animation if the screen is destroyed within its delay.
        animationDelayHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Starts the animation of the logo.
     */
    private void startLogoAnimation() {
        // Runs from the handler scheduled in scheduleLogoAnimation.
        animateLogo(yettelLogo);
    }

    @Override
    protected void checkRegistrationState() {
        // The device is already registered
        if (preferences.getUdid() != null && !preferences.getUdid().isEmpty()) {
            // A stored non-empty UDID means the device is already registered, so login is allowed
            // without a new registration call.
            loginButton.setEnabled(true);
            isRegistered = true;
        } else {
            // Login stays disabled until registerDevice succeeds.
            loginButton.setEnabled(false);
            isRegistered = false;
            // Registration runs directly only when the permission is already held; otherwise it
            // waits for the permission answer.
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                registerDevice();
            } else {
                Logger2.log("Brightwave", "Registration activity REQUEST_CODE_READ_PHONE_STATE permission");
                // The answer arrives in onRequestPermissionsResult under this request code.
                PermissionUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE, REQUEST_CODE_READ_PHONE_STATE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks that a result arrived so that the following onStart does not restart the
        // registration check.
        isOnActivityResultCalled = true;
        // Only a successful OpenID result is handled; cancelled logins and any other request code
        // only set the flag.
        if (requestCode == REQUEST_CODE_MY_OPEN_ID && resultCode == RESULT_OK) {
            final String code = data.getStringExtra(EXTRA_AUTH_CODE);
            final String clientId = getString(R.string.config_client_id);
            final String codeChallenge = data.getStringExtra(EXTRA_CHALLENGE_CODE);

            // The dialog stays up through the token, customer and profile calls and is dismissed
            // on error, failure or customer/profile failure.
            registerDialogManager.show(RegistrationActivity.this);
            tokenAsyncTask = apiClient.requestToken(clientId, code, codeChallenge,
                    new ApiCallback<TokenResponse>(RegistrationActivity.this, forceUpdateDialogManager, loadingManager, false) {

                        @Override
                        public void onError(final ApiError error) {
                            registerDialogManager.dismiss();
                            // handlePinRequirement returns false after it opens the PIN screen, so
                            // the default error handling runs only for other error codes.
                            if (handlePinRequirement(error)) {
                                super.onError(error);
                            }
                        }

                        @Override
                        public void onFailure(final ApiFailure failure) {
                            // A transport failure resets the session before the default failure
                            // handling runs.
                            sessionManager.reset();

                            registerDialogManager.dismiss();
                            super.onFailure(failure);
                        }

                        @Override
                        public void onSuccess(final TokenResponse response) {
                            super.onSuccess(response);
                            // Resets the session before storing the new token data, so the tokens
                            // come only from this response.
                            sessionManager.reset();
                            preferences.setAccessToken(response.getData().getAccessToken());
                            preferences.setRefreshToken(response.getData().getRefreshToken());
                            preferences.setExpiresIn(response.getData().getExpiresIn());
                            // The local time is saved next to expiresIn for the stored tokens.
                            preferences.setTokenTimestamp(System.currentTimeMillis());

                            // Load current customer
                            loadCustomer();
                        }
                    });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads every translatable label, since a locale change does not update texts that were
        // already set.
        languageTextView.setText(R.string.registration_change_language);
        loginButton.setText(R.string.registration_login_button_text);
        privacyLoginTitle.setText(R.string.registration_conditions_to_log_in);
        privacyLabel.setText(R.string.common_privacy_policy);
        conditionsLabel.setText(R.string.common_terms_and_conditions);
        notAcceptedWarningLabel.setText(R.string.login_terms_warning_content);
        // Rebuilds the login parameters so the authorization page uses the new ui_locales value.
        setupLoginButton();
    }

    /**
     * Receives the result of the phone state permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Registration is attempted whatever the user answered, after the device info is
            // reloaded to reflect the new permission state.
            case REQUEST_CODE_READ_PHONE_STATE:
                apiClient.reloadDeviceInfo();
                registerDevice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Do not start registration, if activity was triggered with onActivityResult
        if (!isOnActivityResultCalled && !skipRegistrationCheck) {
            // Skipped right after an activity result or when the base class sets
            // skipRegistrationCheck.
            checkRegistrationState();
        }
        // The login button is reconfigured on every start, so it always carries the currently
        // stored locale.
        setupLoginButton();
        // The flag is cleared here so only the single start after a result is skipped.
        isOnActivityResultCalled = false;
    }

    /**
     * Registers the device and stores the returned UDID.
     */
    private void registerDevice() {
        // Register device
        final DeviceInfo info = deviceInfoProvider.getDeviceInfo();
        final String applicationId = getString(R.string.config_client_id);
        // Sends the device id, model, the OS name in lowercase, the OS version, the screen size
        // and the client id.
        registerDeviceAsyncTask = apiClient.registerDevice(info.getDeviceId(), info.getDeviceModel(),
                "Android".toLowerCase(Locale.ROOT),
                info.getOsVersion(),
                getScreenSize(),
                applicationId,
                new ApiCallback<RegisterDeviceResponse>(this, dialogHelper, loadingManager) {

                    @Override
                    public void onSuccess(final RegisterDeviceResponse response) {
                        super.onSuccess(response);
                        // With no data, nothing is stored and the login button stays disabled.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        // Remember the UDID
                        final String udid = response.getData().getUdid();
                        // The UDID is stored as returned, even when it is null or empty, but push
                        // registration only happens for a non-empty value.
                        preferences.setUdid(udid);

                        if (udid != null && !udid.isEmpty()) {
                            pushRegistry.register(udid);
                        }

                        // Enable login button
                        loginButton.setEnabled(true);
                        // Setting the flag here lets the checkbox listeners accept terms from now
                        // on; boxes ticked earlier must be toggled again to take effect.
                        isRegistered = true;

                        // Hands control to the base class hook once registration has finished.
                        onRegistrationComplete();
                    }
                });
    }

    /**
     * Sets up the login button.
     */
    private void setupLoginButton() {
        // Applies the normal-style font from FontHelper to the login button.
        final Typeface loginTypeface = new FontHelper(this).getTypeface(Typeface.NORMAL);

        loginButton.setTypeface(loginTypeface, Typeface.NORMAL);

        // Set custom OAuth authorization page locales
        final HashMap<String, String> params = new HashMap<>();
        // Extra query parameters for the authorization page; prompt=login asks the page to show
        // the login form.
        params.put("prompt", "login");

        final String locale = preferences.getLocale();
        // The stored locale is written twice, separated by a space; for "en" the value is "en en".
        params.put("ui_locales", locale + " " + locale);
        loginButton.setExtraParams(params);
        // Space-separated OAuth scopes requested at login.
        loginButton.setLoginScopeTokens("phone email openid");
        // The button receives the warning layout, so it can show that layout itself.
        loginButton.setNotAcceptedWarningLayout(notAcceptedWarningLayout);

        loginButton.setText(R.string.registration_login_button_text);
        // Ties the login flow's result to the code checked in onActivityResult.
        loginButton.setRequestCode(REQUEST_CODE_MY_OPEN_ID);
    }

    /**
     * Retrieves the current screen size in format [screen width]x[screen height].
     *
     * @return The screen size in string format.
     */
    private String getScreenSize() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Width and height in pixels, e.g. 1080 by 1920 gives "1080x1920".
        final String screenSize = String.format(Locale.getDefault(), "%dx%d", metrics.widthPixels,
                metrics.heightPixels);
        return screenSize;
    }

    /**
     * Opens the PIN screen when the error requires a PIN.
     *
     * @param error {@link ApiError} containing the error code and message.
     * @return true if the default behavior is preferred.
     */
    private boolean handlePinRequirement(final ApiError error) {
        // Both steps run for every error, before the code is checked.
        dialogHelper.dismiss();
        sessionManager.reset();

        // For the PIN code, the PIN screen opens and false tells the caller to skip its default
        // error handling.
        if (error.getCode() == ErrorCode.PIN_REQUIRED.getCode()) {
            Bundle bundle = null;

            // The message is passed on only when it is non-empty; otherwise the PIN screen is
            // opened with a null bundle.
            if (!(error.getMessage() == null || error.getMessage().isEmpty())) {
                bundle = new Bundle();
                bundle.putString("error_message", error.getMessage());
            }

            openActivity(RegistrationPinActivity.class, bundle);
            return false;
        }

        // Any other code returns true, so the caller falls back to the default error handling.
        return true;
    }

    /**
     * Binds the views loaded through the XML of this activity.
     */
    private void bindViews() {
        loginButton = findViewById(R.id.my_open_id_login_button);
        languageTextView = findViewById(R.id.activity_registration_language_text_view);
        yettelLogo = findViewById(R.id.activity_registration_telenor_logo);
        privacyLoginTitle = findViewById(R.id.activity_registration_privacy_container_login_title);
        conditionsLabel = findViewById(R.id.activity_registration_conditions_check_terms_conditions);
        privacyLabel = findViewById(R.id.activity_registration_privacy_check_terms_conditions);
        conditionsCheckbox = findViewById(R.id.activity_registration_conditions_check_down);
        privacyCheckbox = findViewById(R.id.activity_registration_privacy_check_down);
        notAcceptedWarningLabel = findViewById(R.id.activity_registration_terms_warning_label);
        notAcceptedWarningLayout = findViewById(R.id.activity_registration_terms_warning_layout);
        loginContainerLayout = findViewById(R.id.activity_registration_terms_container_layout);

        // Fresh dialog managers for each activity instance; onDestroy dismisses both.
        registerDialogManager = new DialogManager();
        forceUpdateDialogManager = new DialogManager();
    }

    /**
     * Receives a result from the {@link TermsAndConditionsActivity}.
     *
     * @param result - contains information related to the {@link TermsAndConditionsActivity} information.
     */
    private void handleTermsResult(final ActivityResult result) {
        // Ignores cancelled results and results without data.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String parameterName = result.getData().getStringExtra("type");
            // The type extra matches the values sent by openTermsActivity. Ticking a box here
            // fires its checked listener, which may enable terms.
            if (parameterName.equals("terms")) {
                conditionsCheckbox.setChecked(true);
            } else if (parameterName.equals("privacy")) {
                privacyCheckbox.setChecked(true);
            }
        }
    }

    /**
     * Receives a result from the write settings request.
     *
     * @param result - contains information related to the write setting request information.
     */
    private void handleWriteSettingsResult(final ActivityResult result) {
        // Only an OK result rechecks the permission; any other result leaves things unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            requestWriteSettingsOrFinish();
        }
    }

    /**
     * Starts the {@link TermsAndConditionsActivity} for conditions.
     *
     * @param view The conditions label {@link View}.
     */
    private void onConditionsClicked(View view) {
        // The label opens the terms screen, and a returned OK result ticks the matching checkbox.
        openTermsActivity("terms");
    }

    /**
     * Starts the {@link TermsAndConditionsActivity} for privacy policies.
     *
     * @param view The privacy label {@link View}.
     */
    private void onPrivacyClicked(View view) {
        openTermsActivity("privacy");
    }

    /**
     * Request the customer information.
     */
    private void loadCustomer() {
        // First step after the token: on success the profile is loaded next, and on failure only
        // the dialog is dismissed, leaving the user on this screen.
        customerAsyncTask = customerService.loadCustomer(this,
                false, null, loadingManager, new CustomerCallback() {
                    @Override
                    public void onSuccess(final CustomerResponse.Customer customer) {
                        // Get user profile
                        loadUserProfile();
                    }

                    @Override
                    public void onFailure(final boolean isFailure) {
                        registerDialogManager.dismiss();
                    }
                });
    }

    /**
     * Loads the user profile.
     */
    private void loadUserProfile() {
        userProfileAsyncTask = customerService.loadUserProfile(this, null,
                loadingManager,
                new UserProfileCallback() {
                    @Override
                    public void onSuccess(final UserProfileResponse.UserProfile userProfile) {
                        // The referrer extra tells MainActivity it was opened from login.
                        final Bundle extras = new Bundle();
                        extras.putString("referrer", "login");
                        openActivity(MainActivity.class, extras);
                        // Finishes this activity and the ones below it in the task, so back does
                        // not return to sign-in.
                        finishAffinity();
                    }

                    @Override
                    public void onFailure(final boolean isFailure) {
                        registerDialogManager.dismiss();
                    }
                });
    }

    /**
     * Marks the terms as not accepted on the login button.
     */
    private void disableTerms() {
        // Only the button's accepted flag changes; checkbox states are left as they are.
        loginButton.setAcceptedTerms(false);
    }

    /**
     * Marks the terms as accepted on the login button.
     */
    private void enableTerms() {
        // Called only by the checkbox listeners when both boxes are ticked and the device is
        // registered.
        loginButton.setAcceptedTerms(true);
    }

    /**
     * Requests write settings permission from the current user.
     */
    private void requestWriteSettings() {
        // Ask for write settings only when the network state can't be changed and settings can't be written
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CHANGE_NETWORK_STATE)
                && !Settings.System.canWrite(getApplicationContext())) {
            // Opens the system write-settings screen for this package; the outcome comes back
            // through writeSettingsLauncher to handleWriteSettingsResult.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            writeSettingsLauncher.launch(intent);
        } else {
            // When either right is already held, the network settings are applied directly.
            NetworkSettingsHelper.apply(getApplicationContext());
        }
    }

    /**
     * Applies the network settings if the app may write settings, otherwise asks the user to allow it.
     */
    private void requestWriteSettingsOrFinish() {
        // Without the write right, a dialog offers to continue, which asks again, or otherwise
        // finishes the activity.
        if (!Settings.System.canWrite(getApplicationContext())) {
            dialogHelper.showConfirmationDialog(this, getString(R.string.enable_2g_3g_only_dialog_title),
                    getString(R.string.enable_2g_3g_only_dialog_message),
                    getString(R.string.common_continue),
                    () -> {
                        requestWriteSettings();
                    },
                    () -> {
                        finish();
                    }, false, true);
        } else {
            // With the write right, the network settings are applied at once.
            NetworkSettingsHelper.apply(getApplicationContext());
        }
    }

    /**
     * Initializes the listeners of the views of the Registration activity.
     */
    private void bindListeners() {
        // Wires the views bound in bindViews; it must run after bindViews.
        languageTextView.setOnClickListener(onLanguageChangeListener);
        conditionsCheckbox.setOnCheckedChangeListener(onConditionCheckedListener);
        privacyCheckbox.setOnCheckedChangeListener(onPrivacyCheckedListener);
        conditionsLabel.setOnClickListener(onConditionsClickedListener);
        privacyLabel.setOnClickListener(onPrivacyClickedListener);
    }

    /**
     * Schedules the delayed logo animation.
     */
    private void scheduleLogoAnimation() {
        // The animation starts 500 ms after creation, and onDestroy removes it if still pending.
        animationDelayHandler.postDelayed(this::startLogoAnimation, LOGO_ANIMATION_DELAY_MILLIS);
    }

    /**
     * Plays the translation animation on the way up. After the animation has ended, the offset is added to the
     * bottom margin of the {@link View} that was passed and the login container is shown.
     *
     * @param logo The animated logo.
     */
    private void animateLogo(final View logo) {
        // The distance comes from a dimension resource, converted to whole pixels.
        final int logoOffset = getResources().getDimensionPixelSize(
                R.dimen.activity_registration_logo_top_margin_registration_start);

        // Moves the logo up by the offset over 1000 ms; with an offset of 200 px it ends 200 px
        // above its layout position.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -logoOffset);
        animation.setDuration(LOGO_ANIMATION_TIME_MILLIS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation only moves the drawing. After clearing it, the offset is
                // added to the bottom margin, so the laid-out logo ends where the animation left
                // it.
                logo.clearAnimation();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logo.getLayoutParams();
                layoutParams.bottomMargin += logoOffset;
                logo.setLayoutParams(layoutParams);
                // The login container becomes visible only once the logo has finished moving.
                loginContainerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }

            @Override
            public void onAnimationStart(final Animation animation) {

            }
        });

        logo.startAnimation(animation);
    }

    /**
     * Opens the {@link TermsAndConditionsActivity}.
     *
     * @param type The type of terms: privacy or conditions.
     */
    private void openTermsActivity(final String type) {
        // The type selects the document to show, and referrer marks the login screen as the
        // caller.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("referrer", "login");
        Intent tncIntent = new Intent(RegistrationActivity.this, TermsAndConditionsActivity.class);
        tncIntent.putExtras(bundle);
        // The launcher routes the result to handleTermsResult, which ticks the matching checkbox
        // on OK.
        tncActivityLauncher.launch(tncIntent);
    }
}
