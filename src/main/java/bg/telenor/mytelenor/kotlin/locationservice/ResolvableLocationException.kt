/*
 * Location exception with status code 2 that also holds a PendingIntent, which can be launched to
 * resolve the problem.
 */
package bg.telenor.mytelenor.kotlin.locationservice

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest

internal class ResolvableLocationException(message: String?, cause: Throwable?, private val resolution: PendingIntent) :
    LocationException(message, cause, 2) {
    /**
     * Builds a new IntentSenderRequest from the stored PendingIntent on every access, ready for an
     * ActivityResult launcher.
     */
    val resolutionSender: IntentSenderRequest
        get() = IntentSenderRequest.Builder(resolution).build()
}
