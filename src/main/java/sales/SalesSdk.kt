package sales

import app.config3.AppConfigStore
import sales.host.SalesSdkHostListener

/**
 * Entry of the sales SDK. The host app calls init once at start; the SDK's bridge module then reads the
 * listener and the config from AppConfigStore.
 */
object SalesSdk {
    fun init(hostAppListener: SalesSdkHostListener, userAgent: String, kycSdkVersion: String) {
        AppConfigStore.hostAppListener = hostAppListener
        AppConfigStore.appConfig.userAgent = userAgent
        AppConfigStore.appConfig.kycSdkVersion = kycSdkVersion
    }
}
