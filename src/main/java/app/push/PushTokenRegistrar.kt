package app.push

import android.app.Activity

/**
 * Hands the device's push token to the backend when it has not been sent yet.
 */
interface PushTokenRegistrar {
    fun sendTokenIfNeeded(context: Activity)
}
