/*
 * ViewModel base that has the application's base component inject a SharedPreferencesManager
 * during construction, before subclass initializers run.
 */
package app.core

import androidx.lifecycle.ViewModel
import app.core2.SharedPreferencesManager
import bg.telenor.mytelenor.application.BaseApplication
import javax.inject.Inject

open class SharedPrefsViewModel: ViewModel() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    init {
        BaseApplication.getInstance().getBaseComponent().injectSharedPrefsViewModel(this)
    }
}
