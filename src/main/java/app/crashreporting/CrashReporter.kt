/*
 * Passes each received text to Crashlytics as the user id and turns Crashlytics crash collection
 * on or off.
 */
package app.crashreporting

import availablecredit.callback.TextCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter : TextCallback {

    override fun onText(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    fun setCrashCollectionEnabled(value: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)

    }

}
