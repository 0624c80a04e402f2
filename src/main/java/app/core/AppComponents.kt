/*
 * Base class whose construction has the application's base component inject the API facade, error
 * handler, cache clearer and shared preferences manager.
 */
package app.core

import app.core2.CacheClearer
import app.core2.ErrorHandler
import app.core2.SharedPreferencesManager
import app.ws.TelenorApi
import bg.telenor.mytelenor.application.BaseApplication
import javax.inject.Inject

open class AppComponents {
    @Inject lateinit var backendFacade: TelenorApi
    @Inject lateinit var errorManager: ErrorHandler
    @Inject lateinit var cacheManager: CacheClearer
    @Inject lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Injection runs in the superclass initializer, so subclass initializers already see these
     * fields set.
     */
    init {
        BaseApplication.getInstance().getBaseComponent().injectAppComponents(this)
    }
}
