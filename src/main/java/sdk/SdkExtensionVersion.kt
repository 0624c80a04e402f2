package sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/**
 * The nested holder keeps SdkExtensions referenced only from code that runs when the API level is
 * at least 30.
 */
object SdkExtensionVersion {

    /** AdServices SDK extension version of the device, or 0 below API 30. */
    fun extensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionHolder.version() else 0

    /** Used only on Android 11+ (API 30+). */
    @RequiresApi(Build.VERSION_CODES.R)
    private object ExtensionHolder {
        fun version(): Int =
            SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }
}
