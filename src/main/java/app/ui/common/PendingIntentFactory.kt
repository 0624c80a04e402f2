/*
 * Builds activity pending intents and always adds FLAG_IMMUTABLE to whatever flags the caller
 * passes.
 */
package app.ui.common

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntentFactory {
    fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }
}
