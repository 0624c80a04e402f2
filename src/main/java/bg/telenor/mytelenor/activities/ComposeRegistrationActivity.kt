/*
 * Runs the pre-login and registration screen in Compose around a PreLoginViewModel. UI callbacks
 * send PreLoginEvents to the view model. The effects it emits are collected in renderContent and
 * routed by handleEvent to permission checks, locale changes, redirects and navigation. Custom
 * journeys go out through PushJourneyRedirecter, come back through onRedirect, and then run in
 * PelvoLorActivity. That activity's result holds either a wrapped auth intent, which becomes
 * OnActivityResultMyOpenId, or a DaldaVexAction, which goes back in as OnHandleActionItem. The
 * isOnActivityResultCalled flag is shared by onActivityResult and onStart, so returning from a
 * result does not refresh the login state.
 */
package bg.telenor.mytelenor.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticsTracker
import app.extensions.getParcelableExtraCompat
import app.extensions.getSerializableExtraCompat
import app.core2.AppUtils.applyLocale
import logging.Logger2 as AppLogger
import app.model2.NavigationTarget
import app.nodata.ResponseWrapperContent
import app.onboarding.prelogin.PreLoginEffectHost
import utils.PermissionUtils as LocationPermissionUtil
import app.prelogin3.PreLoginEffect
import app.prelogin3.PreLoginEvent
import app.prelogin3.PreLoginViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import basecompose.BaseComposableActivity
import basecompose.BaseViewModel
import journey.redirect.JourneyRedirecterCallback
import journey.redirect.PushJourneyRedirecter
import journey.redirect.VisualType
import kotlinx.coroutines.flow.collectLatest
import login.LoginSession
import actions.OpenDocumentAction
import java.util.Locale

/**
 * Implements JourneyRedirecterCallback so that PushJourneyRedirecter can call onRedirect with the
 * journey to open.
 */
class ComposeRegistrationActivity : BaseComposableActivity(), JourneyRedirecterCallback {

    companion object {
        /**
         * The same code is used to request READ_PHONE_STATE and to recognise its answer in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_READ_PHONE_STATE = 21342
        /**
         * Extra names that handleAuthCode reads from the auth result intent.
         */
        private const val EXTRA_AUTH_CODE = "code"
        private const val EXTRA_CHALLENGE_CODE = "codeChallenge"
    }

    /**
     * Set on every onActivityResult call, read and cleared in onStart.
     */
    private var isOnActivityResultCalled = false

    /**
     * Built on first access with a LoginSession of this activity. The same instance is also
     * returned by getViewModel.
     */
    private val viewModel: PreLoginViewModel by lazy {
        PreLoginViewModel(LoginSession(this))
    }

    // region Lifecycle

    private val pelvoLorActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A result without a data intent is ignored even when it is RESULT_OK, and any non-OK
            // code is ignored too. PelvoLorActivity passes a failed auth result code through,
            // so a failed auth lands here and is dropped.
            if (data != null) {
                // Only RESULT_OK reaches handleResultIntent.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        handleResultIntent(data)
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per activity creation, before any state refresh that onStart triggers.
        viewModel.clearCache()
    }

    override fun shouldRefreshOnStartFlag(): Boolean = true

    override fun onStart() {
        super.onStart()

        // No refresh when returning from an activity result or while a popup is showing.
        if (!isOnActivityResultCalled && !isPopupShowing) {
            // onLoggedOut only asks the view model to refresh the login state.
            onLoggedOut()
        }

        // Cleared after the check, so the next start that does not follow a result refreshes
        // again.
        isOnActivityResultCalled = false
    }

    /**
     * Builds a width-by-height string from the default display's metrics. For example, widthPixels
     * 1080 and heightPixels 2400 give "1080x2400".
     */
    private fun getScreenSize(): String {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return String.format(
            Locale.getDefault(),
            "%dx%d",
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
        )
    }

    @Composable
    override fun renderContent() {
        // State is collected with lifecycle awareness, so updates stop while the activity is below
        // the started state.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Keyed on Unit, so effect collection starts once when the content enters composition and
        // is not restarted on recomposition.
        LaunchedEffect(Unit) {
            viewModel.events.collectLatest {
                handleEvent(it)
            }
        }
        // The pre-login info wrapper is the only wrapper passed. The drawer host renders inside
        // the lambda with the modifier that lambda receives.
        ResponseWrapperContent(
            listOf(state.preLoginInfoResponseWrapper),
        ) { modifier ->
            PreLoginEffectHost(
                state = state,
                onChangeLanguageClicked = { viewModel.onEvent(PreLoginEvent.OnChangeLanguagePressed(it)) },
                onHandleActionItem = { viewModel.onEvent(PreLoginEvent.OnHandleActionItem(it)) },
                onCloseDrawerSheet = { viewModel.onEvent(PreLoginEvent.ClosePreLoginDrawer) },
                modifier = modifier,
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the superclass call above.
        if (requestCode == REQUEST_CODE_READ_PHONE_STATE) {
            // Continues whether or not the permission was granted.
            submitDeviceInfo()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Read in onStart to tell a return from an activity result apart from a plain resume.
        isOnActivityResultCalled = true

        // PelvoLorActivity forwards results for this same request code wrapped in another
        // intent. Here the data is read directly as the auth result.
        if (requestCode == 43399 && resultCode == Activity.RESULT_OK) {
            // handleAuthCode tolerates null data. The event is still sent, with a null code and a
            // null challenge.
            handleAuthCode(data)
        }
    }

    // endregion

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Analytics run before the redirect and only when an event name is given. A type that matches
     * no branch gets its analytics and nothing else. For example, type "privacyPolicy" opens the
     * terms page with "privacy".
     */
    private fun handleRedirect(actionItem: DaldaVexAction, analyticsEvent: String?) {
        if (analyticsEvent != null) {
            AnalyticsTracker.logClickEvent(analyticsEvent)
            FacebookEventTracker.logMessage(analyticsEvent)
        }

        when (actionItem.type) {
            "termsAndConditions" -> openTermsPage("terms")
            "privacyPolicy" -> openTermsPage("privacy")
            "preLoginDrawer" -> viewModel.onEvent(PreLoginEvent.OpenPreLoginDrawer)
            NavigationTarget.CUSTOM_JOURNEY.type -> {
                // false marks a non-basic journey. It reaches onRedirect as isBasic.
                PushJourneyRedirecter().redirect(
                    this,
                    actionItem.action,
                    false,
                )
            }
            // Same redirect as above, with isBasic true.
            NavigationTarget.CUSTOM_JOURNEY_BASIC.type -> PushJourneyRedirecter().redirect(
                this,
                actionItem.action,
                true,
            )
            // Links and update prompts share one handler, which receives the action string.
            NavigationTarget.LINK.type, NavigationTarget.UPDATE.type -> OpenDocumentAction().execute(
                this,
                actionItem.action,
            )
        }
    }

    override fun onLoggedOut() {
        viewModel.refreshLoginState()
    }

    // region MyOpenId

    private fun applyLanguage(newLanguage: String) {
        // applyLocale returns the new configuration, and it is passed straight to
        // onConfigurationChanged so the activity applies it.
        val config = applyLocale(this, newLanguage)
        onConfigurationChanged(config)
    }

    private fun requestPhonePermission() {

        // If the permission is already held, device info is sent at once. Otherwise the request's
        // answer reaches onRequestPermissionsResult, which sends it either way.
        if (LocationPermissionUtil.hasPermission(
                this,
                Manifest.permission.READ_PHONE_STATE,
            )
        ) {
            submitDeviceInfo()
        } else {
            AppLogger.log(
                "Operator",
                "Registration activity REQUEST_CODE_READ_PHONE_STATE permission"
            )

            LocationPermissionUtil.requestPermission(
                this,
                Manifest.permission.READ_PHONE_STATE,
                REQUEST_CODE_READ_PHONE_STATE,
            )
        }
    }

    /**
     * Two payloads can come back from PelvoLorActivity. The wrapped auth intent is checked first
     * and wins if both are present.
     */
    private fun handleResultIntent(intent: Intent) {
        // The key must match the one PelvoLorActivity writes, character for character,
        // including the "+".
        val myOpenIdIntent = intent.getParcelableExtraCompat(
            "result+_key_moid_result_intent",
            Intent::class.java
        )
        if (myOpenIdIntent != null) {
            handleAuthCode(myOpenIdIntent)
        } else {
            // Reached only without an auth intent. If neither extra is present, nothing happens.
            val daldaVexAction =
                intent.getSerializableExtraCompat(
                    "result_key_redirect_page",
                    DaldaVexAction::class.java
                )
            if (daldaVexAction != null) {
                viewModel.onEvent(
                    PreLoginEvent.OnHandleActionItem(
                        daldaVexAction,
                    ),
                )
            }
        }
    }

    private fun handleAuthCode(data: Intent?) {
        // Code and challenge are read from the same intent. The client id comes from resources,
        // not from the result.
        val code = data?.getStringExtra(EXTRA_AUTH_CODE)
        val clientId = getString(R.string.client_id)
        val challengeCode = data?.getStringExtra(EXTRA_CHALLENGE_CODE)
        viewModel.onEvent(
            PreLoginEvent.OnActivityResultMyOpenId(
                code = code,
                clientId = clientId,
                codeChallenge = challengeCode,
            ),
        )
    }

    private fun handleEvent(event: PreLoginEffect) {
        // Each effect maps to one local handler. No effect is sent back to the view model from
        // here except through those handlers.
        when (event) {
            is PreLoginEffect.CheckReadPhoneStatePermission -> requestPhonePermission()
            is PreLoginEffect.ChangeLanguage -> applyLanguage(event.newLocale)
            is PreLoginEffect.HandleActionItem -> {
                handleRedirect(event.actionItem, event.analyticsName)
            }
            is PreLoginEffect.SetCrashReporterUserIdAndCheckForMissingToken -> {
                handleRegistrationSuccess(event.deviceId)
            }
            is PreLoginEffect.StartMainActivity -> {
                navigateToMain()
            }
            is PreLoginEffect.StartRegistrationPinActivity -> {
                navigateToPin(event.errorMessage)
            }
        }
    }

    private fun submitDeviceInfo() {
        // Shares the client id resource with handleAuthCode, so both events carry the same value.
        val clientId = getString(R.string.client_id)
        viewModel.onEvent(
            PreLoginEvent.OnReadPhoneStatePermissionResult(
                screenSize = getScreenSize(),
                clientId = clientId,
            ),
        )
    }

    private fun handleRegistrationSuccess(deviceId: String?) {
        // The device id goes to analyticsTracker only when it is non-null and non-empty. Push
        // token registration runs in either case.
        if (!deviceId.isNullOrEmpty()) {
            analyticsTracker.onText(deviceId)
        }
        registerPushToken()
    }

    // endregion

    // region Navigation

    private fun navigateToMain() {
        val bundle = Bundle().apply {
            putString("referrer", "login")
        }
        // The "login" referrer goes to MainActivity together with any deep links that
        // startActivityWithDeepLinks adds.
        startActivityWithDeepLinks(MainActivity::class.java, bundle)

        // Called after the start so that back from MainActivity does not return to registration.
        finishAffinity()
    }

    private fun navigateToPin(error: String?) {
        var bundle: Bundle? = null
        // A null or empty error leaves the bundle null, so the PIN screen opens without an error
        // message.
        if (error?.isNotEmpty() == true) {
            bundle = Bundle().apply {
                putString("error_message", error)
            }
        }
        // Unlike navigateToMain, this activity stays open below the PIN screen.
        startActivityWithDeepLinks(RegistrationPinActivity::class.java, bundle)
    }

    private fun openTermsPage(linkType: String) {
        // For example, openTermsPage("terms") starts TermsAndConditionsActivity with type "terms"
        // and referrer "login".
        val bundle = Bundle().apply {
            putString("type", linkType)
            putString("referrer", "login")
        }
        startActivity(
            Intent(this, TermsAndConditionsActivity::class.java).apply {
                putExtras(bundle)
            },
        )
    }

    override fun onRedirect(
        isBasic: Boolean,
        context: String,
        id: String,
        visualStyle: VisualType,
    ) {
        // These keys must match the ones PelvoLorActivity reads.
        val bundle = Bundle().apply {
            putBoolean("key_is_basic", isBasic)
            putString("key_context", context)
            putString("key_id", id)
            // Stored as an ordinal. PelvoLorActivity turns it back with VisualType.entries, so
            // both sides rely on the same enum order.
            putInt("key_visual_style", visualStyle.ordinal)
        }
        val intent = Intent(this, PelvoLorActivity::class.java).apply {
            putExtras(bundle)
        }
        // The result comes back to the launcher callback registered above, not to
        // onActivityResult's request-code check.
        pelvoLorActivityLauncher.launch(intent)
    }

// endregion
}
