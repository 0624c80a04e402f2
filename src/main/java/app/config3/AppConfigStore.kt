/*
 * Holds a single shared AppConfig, reassignable only inside this object, and an optional host
 * listener.
 */
package app.config3

import sales.host.SalesSdkHostListener

internal object AppConfigStore {

    /**
     * Publicly exposed configuration object
     */
    var appConfig = AppConfig()
        private set

    var hostAppListener: SalesSdkHostListener? = null
}
