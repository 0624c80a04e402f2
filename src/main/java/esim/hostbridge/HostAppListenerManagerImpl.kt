/*
 * Connects the sales SDK's host callbacks to the hosting MainActivity, stored preferences and an
 * injected SalesManagerESimCallback. UI requests from the SDK are posted to the activity's UI
 * thread and are silently dropped when no activity is attached, so setActivity must be called
 * first. Token requests either return the stored access token or refresh it through the eSIM
 * callback and write the new values back. Identification results are built into a parameter map
 * and sent either as a React Native navigation event or as a new ReactNativeFragment, depending on
 * eSIM availability.
 */
package esim.hostbridge

import errors.ApiError
import errors.ServerError
import android.os.Bundle
import app.core2.PageNavigator
import app.core2.SharedPreferencesManager
import app.dashboard.ReactNativeFragment
import app.extensions.orFalse
import app.results.IdentificationData
import auth.TokenResponse
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.kotlin.kyc.data.KycLoadParamsParser
import bg.telenor.mytelenor.kotlin.kyc.data.findBoolean
import bg.telenor.mytelenor.ws.beans.ActionParam
import bg.telenor.mytelenor.ws.beans.NavigationAction
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import sales.react.ReactEventBridge
import sales.react.SalesScreen
import sales.host.KycLoadParam
import sales.host.SalesSdkHostListener
import sales.host.TokenRefreshResultCallback
import logging.Logger2
import java.util.UUID

public class HostAppListenerManagerImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : SalesSdkHostListener {
    /**
     * Adapts a Kotlin lambda to StringCallback so the eSIM callback can report the installation
     * result back to the SDK caller.
     */
    class ActivationCallback(private val onResponse: (String) -> Unit): StringCallback {
        override fun onResult(result: String) {
            onResponse.invoke(result)
        }
    }

    /**
     * When null, eSIM availability and compatibility resolve through orFalse, and refresh or
     * installation requests are not forwarded.
     */
    private var salesManagerESimCallback: SalesManagerESimCallback? = null
    private var activity: MainActivity? = null
    /**
     * Holds a fresh random id while an activity is attached and is null otherwise; app bar and
     * bottom blur calls are keyed by it.
     */
    private var headerFooterControllerId: String? = null

    private fun applyNativeAppBarVisibility(show: Boolean) {
        val act = activity ?: return
        // Bar changes apply only while a React Native screen is showing and a controller id
        // exists; otherwise the request is ignored.
        if(act.currentFragment is ReactNativeFragment) {
            headerFooterControllerId?.let {
                if (show) {
                    act.showAppBar(it)
                } else {
                    act.hideAppBar(it)
                }
            }
        }
    }

    private fun applyNativeBottomBarVisibility(show: Boolean) {
        val act = activity ?: return
        if(act.currentFragment is ReactNativeFragment) {
            headerFooterControllerId?.let {
                if (show) {
                    // Showing restores the tabs' default visibility and the blur, while hiding
                    // forces the tabs hidden and removes the blur.
                    act.resetTabsVisibility()
                    act.showBottomBlur(it)
                } else {
                    act.setTabsHidden(true)
                    act.hideBottomBlur(it)
                }
            }
        }
    }

    private fun navigateToSalesFragment(screenParams: Map<String, Any?>, stackRoutes: Bundle) {
        // If the map cannot be converted to a Bundle, the error is logged and no navigation
        // happens.
        val nativeScreenParams: Bundle = try {
            SalesSdkUtils.toBundle(screenParams)
        } catch (ex: Exception) {
            Logger2.log("HostAppListenerManagerImpl", "Couldn't parse the screen arguments!")
            return
        }

        val args = Bundle()
        // The fragment always opens on the identification result screen, with the converted params
        // and the caller's stack routes nested as bundles.
        args.putString("screen", "IDENTIFICATION_RESULT")
        args.putBundle("screenParams", nativeScreenParams)
        args.putBundle("stackRoutes", stackRoutes)

        Logger2.log("HostAppListenerManagerImpl", "Navigating to Sales SDK as a Fragment. screenParamsBundle=$nativeScreenParams")
        val fragment = ReactNativeFragment()
        fragment.arguments = args
        activity?.showFragment(fragment)
    }

    private fun startKyc(statusCode: String, statusDescription: String, kycLoadParams: List<KycLoadParam>, stackRoute: Bundle) {
        // With the KYC simulator the user may skip identification and continue with a fixed successful result.
        val skip = kycLoadParams.findBoolean("kycSimulatorInUse")
        if(skip) {
            val activity = activity
            if (activity != null) {
                // Proceed substitutes the fixed result from buildIdentificationResultParams for
                // real identification; cancel does nothing, leaving the user where they are.
                activity.dialogManager.showCustomDialog(
                    activity, R.layout.dialog_two_buttons,
                    "You are about to skip KYC?",
                    R.string.proceed,
                    R.string.cancel,
                    {
                        val kycResultParams = buildIdentificationResultParams()
                        navigateToSalesScreen(kycResultParams, stackRoute)
                    },
                    { },
                    false
                )
            }
        } else {
            // The raw KYC load params are parsed into the activity's own format before
            // identification starts, and the stack route is passed along for the return trip.
            activity?.startKyc(KycLoadParamsParser.parseLoadParams(kycLoadParams), stackRoute)
        }
    }

    private fun createTokenRefreshCallback(callback: TokenRefreshResultCallback): TokenRefreshCallback {
        return object: TokenRefreshCallback {
            /**
             * Both failure paths log and report failure identically, so the SDK cannot tell an API
             * error from a server error.
             */
            override fun onTokenRefreshError(error: ApiError?) {
                Logger2.log("HostAppListenerManagerImpl", "Access token refresh Failed!")
                callback.onFailure()
            }

            override fun onTokenRefreshSuccess(response: TokenResponse?) {
                handleTokenRefreshResult(callback, response)
            }

            override fun onTokenRefreshFailure(error: ServerError?) {
                Logger2.log("HostAppListenerManagerImpl", "Access token refresh Failed!")
                callback.onFailure()
            }
        }
    }

    /**
     * Returns constant values regardless of input; used only by the skip path in startKyc.
     */
    private fun buildIdentificationResultParams(): Map<String, Any?> {
        return toMap(
            status = "success",
            statusReason = "All Verified",
            referenceNumber = "rewq-1233-fdsf-4545-kses",
            externalReferenceNumber = "asdf-4556-fglp-4525-gtsu",
            idMethod = "digital",
            firstName = "Name",
            middleName = "123321334"
        )
    }

    private fun refreshAccessToken(callback: TokenRefreshResultCallback) {
        val refreshToken = sharedPreferencesManager.refreshToken
        // Without a stored refresh token no request is made and the SDK gets an immediate failure.
        if (refreshToken == null) {
            Logger2.log("HostAppListenerManagerImpl", "Can't refresh the Access Token! Refresh token is null.")
            callback.onFailure()
            return
        }
        salesManagerESimCallback?.refreshAccessToken(refreshToken, createTokenRefreshCallback(callback))
    }

    private fun handleTokenRefreshResult(callback: TokenRefreshResultCallback, response: TokenResponse?) {
        // Success requires a non-null access token in the response; a null response, result or
        // token falls through to the failure report.
        if (response?.result?.accessToken != null) {
            val result = response.result
            val accessToken = result?.accessToken
            if (accessToken != null) {
                Logger2.log("HostAppListenerManagerImpl", "Access token refresh Succeeded!")
                // All token fields and the update time are stored before onSuccess, so a later
                // getAccessToken measures expiry from this refresh.
                sharedPreferencesManager.accessToken = result.accessToken
                sharedPreferencesManager.refreshToken = result.refreshToken
                sharedPreferencesManager.tokenExpiresIn = result.expiresIn
                sharedPreferencesManager.tokenUpdateTime = System.currentTimeMillis()
                callback.onSuccess(accessToken)
                return
            }
        }
        Logger2.log("HostAppListenerManagerImpl", "Access token refresh Failed!")
        callback.onFailure()
    }

    private fun navigateToSalesScreen(screenParams: Map<String, Any?>, stackRoutes: Bundle) {
        Logger2.log("HostAppListenerManagerImpl", "Navigating to Sales SDK as RN screen. screenParams=$screenParams")
        // With eSIM available the running React Native screen is told to navigate; otherwise a new
        // fragment is pushed to host that screen.
        val isEsimAvailable = salesManagerESimCallback?.isEsimAvailable.orFalse()
        if (isEsimAvailable) {
            ReactEventBridge.sendNavigationEvent(SalesScreen.IDENTIFICATION_RESULT, screenParams)
        } else {
            navigateToSalesFragment(screenParams, stackRoutes)
        }
    }

    private fun openNativeScreen(screen: String, screenParams: Map<String, String?>?) {
        val act = activity
        if (act != null) {
            var params: NavigationAction? = null
            // A null map yields an action item with no navigation action; otherwise each entry
            // becomes one ActionParam in the map's iteration order.
            if (screenParams != null) {
                val paramsList: ArrayList<ActionParam> = ArrayList(screenParams.size)
                for (entry in screenParams) {
                    paramsList.add(ActionParam(entry.key, entry.value))
                }
                params = NavigationAction().apply {
                    this.params = paramsList
                }
            }
            PageNavigator.navigate(act, SimpleActionItem(screen, params))
        }
    }

    /**
     * Both message variants wrap the message with unsuccessMap and route it exactly like a real
     * identification result.
     */
    public fun navigateWithMessage(message: String, stackRoutes: Bundle) {
        val kycResultParams = unsuccessMap(message)
        navigateToSalesScreen(kycResultParams, stackRoutes)
    }

    public fun navigateWithMessageAlt(message: String, stackRoutes: Bundle) {
        val kycResultParams = unsuccessMap(message)
        navigateToSalesScreen(kycResultParams, stackRoutes)
    }

    public fun navigateWithResult(result: IdentificationData, stackRoutes: Bundle) {
        val kycResultParams = fromResult(result)
        navigateToSalesScreen(kycResultParams, stackRoutes)
    }

    public fun setActivity(activity: MainActivity?) {
        this.activity = activity
        // A new controller id is generated on every attach, so bar requests keyed by an earlier id
        // are not reused.
        this.headerFooterControllerId = if (activity != null) UUID.randomUUID().toString() else null
    }

    public fun setSalesManagerESimCallback(callback: SalesManagerESimCallback?) {
        this.salesManagerESimCallback = callback
    }

    override fun getAccessToken(forceRefresh: Boolean, callback: TokenRefreshResultCallback) {
        // A forced refresh skips the expiry check and always goes through the refresh-token flow.
        if (forceRefresh) {
            refreshAccessToken(callback)
            return
        }

        val tokenTimestamp = sharedPreferencesManager.tokenUpdateTime
        val tokenExpirationSec = sharedPreferencesManager.tokenExpiresIn
        val currentTimestamp = System.currentTimeMillis()
        // Integer division truncates to whole seconds: 50,900 ms since the last update counts as
        // 50 seconds.
        val secondsFromTokenCreation = (currentTimestamp - tokenTimestamp) / 1000

        // The token counts as expired 10 seconds before its real expiry.
        val isTokenExpired = secondsFromTokenCreation > tokenExpirationSec - 10
        if (isTokenExpired) {
            refreshAccessToken(callback)
        } else {
            val existingToken = sharedPreferencesManager.accessToken
            callback.onSuccess(existingToken)
        }
    }

    override fun getDeviceId(): String? {
        return sharedPreferencesManager.deviceId
    }

    override fun getLanguage(): String {
        return SalesSdkUtils.localeCode(sharedPreferencesManager.locale)
    }

    override fun isDeviceEsimCompatible(): String {
        Logger2.log("HostAppListenerManagerImpl", "isDeviceEsimCompatible(): ...")
        val isCompatible = salesManagerESimCallback?.isDeviceCompatible().orFalse()
        // The boolean is mapped to the string values the SDK expects; a missing eSIM callback
        // reports NON_COMPATIBLE.
        return if (isCompatible) "COMPATIBLE" else "NON_COMPATIBLE"
    }

    override fun startEsimInstallation(activationCode: String, onResponse: (String) -> Unit) {
        Logger2.log("HostAppListenerManagerImpl", "startEsimInstallationAndroid(): activationCode=$activationCode")
        // If no eSIM callback is set, the installation is not started and onResponse is never
        // called.
        salesManagerESimCallback?.startEsimInstallation(activationCode, ActivationCallback(onResponse))
    }

    override fun navigateTo(screen: String, screenParams: Map<String, String?>?) {
        Logger2.log("HostAppListenerManagerImpl", "navigateTo(): screen=$screen, params=$screenParams")
        // Every UI-facing request is marshalled onto the main thread because the SDK may call from
        // another thread.
        activity?.runOnUiThread { openNativeScreen(screen, screenParams) }
    }

    override fun showNativeAppBar(show: Boolean) {
        Logger2.log("HostAppListenerManagerImpl", "showNativeAppBar(): show=$show")
        activity?.runOnUiThread { applyNativeAppBarVisibility(show) }
    }

    override fun showNativeBottomBar(show: Boolean) {
        Logger2.log("HostAppListenerManagerImpl", "showNativeBottomBar(): show=$show")
        activity?.runOnUiThread { applyNativeBottomBarVisibility(show) }
    }

    override fun startKYC(
        statusCode: String,
        statusDescription: String,
        kycLoadParams: List<KycLoadParam>,
        stackRoutes: Bundle,
    ) {
        Logger2.log("HostAppListenerManagerImpl", "startKYC(): statusCode=$statusCode, statusDescription=$statusDescription, loadParams=$kycLoadParams")
        activity?.runOnUiThread {
            startKyc(statusCode, statusDescription, kycLoadParams, stackRoutes)
        }
    }

    /**
     * These four storage methods delegate directly to SharedPreferencesManager without any key or
     * value checks.
     */
    override fun setValue(key: String, value: String) {
        sharedPreferencesManager.setValue(key, value)
    }

    override fun getValue(key: String): String? {
        return sharedPreferencesManager.getValue(key)
    }

    override fun putPreference(key: String, value: String) {
        sharedPreferencesManager.putPreference(key, value)
    }

    override fun getPreference(key: String): String? {
        return sharedPreferencesManager.getPreference(key)
    }
}
