package sales.host

import android.os.Bundle

/**
 * What the sales SDK asks of the host app. setValue/getValue reach the secured store,
 * putPreference/getPreference the plain one.
 */
interface SalesSdkHostListener {
    fun navigateTo(screen: String, screenParams: Map<String, String?>?)

    /**
     * The token comes back through callback, not as a return value.
     */
    fun getAccessToken(forceRefresh: Boolean, callback: TokenRefreshResultCallback)

    fun setValue(key: String, value: String)

    fun getValue(key: String): String?

    fun putPreference(key: String, value: String)

    fun getPreference(key: String): String?

    fun startKYC(statusCode: String, statusDescription: String, kycLoadParams: List<KycLoadParam>, stackRoutes: Bundle)

    fun getLanguage(): String

    fun isDeviceEsimCompatible(): String

    fun getDeviceId(): String?

    /**
     * The outcome comes back through onResponse.
     */
    fun startEsimInstallation(activationCode: String, onResponse: (String) -> Unit)

    fun showNativeAppBar(show: Boolean)

    fun showNativeBottomBar(show: Boolean)
}
