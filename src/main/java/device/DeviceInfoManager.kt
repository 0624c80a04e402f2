package device

import android.os.Build
import services.ServiceLocator
import android.provider.Settings

/**
 * What the app tells the backend about the device when it registers it.
 */
class DeviceInfoManager {

    val deviceInfo: DeviceDetails
        get() = DeviceDetails(
            Settings.Secure.getString(ServiceLocator.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            Build.VERSION.RELEASE ?: "",
            Build.MODEL ?: "",
        )

    data class DeviceDetails(val deviceId: String, val osVersion: String, val model: String)
}
