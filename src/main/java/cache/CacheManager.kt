package cache

import android.content.Context
import android.content.pm.PackageManager

/**
 * Keeps what the diagnostics SDK learned about the device's audio hardware for the rest of the process.
 */
object CacheManager {

    private var earpieceUnavailable: Boolean? = null

    /**
     * A device without telephony (a tablet) has no earpiece; the answer is looked up once.
     */
    fun isEarpieceUnavailable(context: Context): Boolean =
        earpieceUnavailable ?: (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            .also { earpieceUnavailable = it }
}
