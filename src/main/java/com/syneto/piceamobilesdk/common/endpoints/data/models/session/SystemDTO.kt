/*
 * Describes the device and its operating system in a record that Gson maps to snake_case JSON keys
 * such as 64_bit and os_version. Every property is nullable and defaults to null. The companion's
 * getInstance fills one for the running device from the SDK's base URL, validation key and system
 * id, a DeviceInfo model lookup, the Android release string and fixed identifier constants.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInfo
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo

/**
 * System Data Transfer Object containing device and system information
 */
@ExcludeGenerated
@Keep
data class SystemDTO (
    @field:SerializedName("64_bit")
    val bit: Boolean? = null,
    @field:SerializedName("fid")
    val fTd: String? = null,
    @field:SerializedName("manufacturer")
    val manufacturer: String? = null,
    @field:SerializedName("model_name")
    val modelName: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("os")
    val os: String? = null,
    @field:SerializedName("os_name")
    val osName: String? = null,
    @field:SerializedName("os_version")
    val osVersion: String? = null,
    @field:SerializedName("system_id")
    val systemId: String? = null,
    @field:SerializedName("tid")
    val tid: String? = null,
) {
    companion object {
        /**
         * fid and tid get these fixed values on every device, and os gets the Android string
         * constant.
         */
        const val DEVICE_FID_ANDROID = "F6163FAF-D76D-4864-96E1-303D4A605200"
        const val DEVICE_TID = "0C28446F-85D3-43A6-A5EB-E3A2D42AC75A"
        const val DEVICE_FID_ANDROID_STR = "Android"
        const val DEVICE_TID_STR = "Mobile device"

        // Builds the system description of this device from the SDK settings and the model lookup
        fun getInstance(context: Context): SystemDTO {
            // PiceaMobileSDK.validationKey must already be set, because the !! throws a
            // NullPointerException when it is null. A null lookup result is handled below.
            val deviceInfo: ModelInfo? =
                DeviceInfo(PiceaMobileSDK.baseURL, PiceaMobileSDK.validationKey!!).getModelInformation(
                    context
                )
            // For example, a release of 14 yields "Android 14".
            val osName = "Android ${Build.VERSION.RELEASE}"
            // When the lookup returns null, manufacturer and osVersion become empty strings, while
            // bit, modelName and name stay null.
            return SystemDTO(
                bit = null,
                fTd = DEVICE_FID_ANDROID,
                manufacturer = deviceInfo?.manufacturer ?: "",
                modelName = null,
                name = null,
                os = DEVICE_FID_ANDROID_STR,
                osName = osName,
                osVersion = deviceInfo?.osVersion ?: "",
                systemId = PiceaMobileSDK.systemId,
                tid = DEVICE_TID,
            )
        }
    }
}
