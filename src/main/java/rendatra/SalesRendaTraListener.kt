/*
 * Declares what the host app supplies to the SDK: a session token, the language, a device id,
 * key-value storage, permission requests, analytics and logging switches, and values looked up by
 * key.
 */
package rendatra

import android.os.Bundle
import sales.host.KycLoadParam

/**
 * Listens for requests from within the SDK to the host app.
 */
interface SalesRendaTraListener {
    fun getSessionToken() : String?
    fun getLanguage() : String?
    fun getDeviceId() : String?
    fun getString(key: String) : String?
    fun putString(key: String, value: String)
    /**
     * The result comes back through resultCallback, not as a return value.
     */
    fun requestPermission(appPermission: Boolean, resultCallback: TokenRefreshResultCallback)
    fun logEvent(eventAction: String, eventValue: String, eventParams: List<KycLoadParam>, bundle: Bundle)
    fun setUserProperties(key: String, value: Map<String, String>?)
    fun setProperty(key: String, value: String)
    fun getProperty(key: String) : String?
    fun setLoggingEnabled(enabled: Boolean)
    fun setAnalyticsEnabled(enabled: Boolean)
    /**
     * The answer, which may be null, is passed to selectHandler instead of being returned.
     */
    fun requestValue(key: String, selectHandler: (String?) -> Unit)
}
