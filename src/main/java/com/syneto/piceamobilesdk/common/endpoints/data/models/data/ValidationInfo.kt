/*
 * Request body pairing a validation token with an app identifier; each companion factory fills the
 * token from PiceaMobileSDK.validationKey, and the factories differ only in the app id.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class ValidationInfo(
    @SerializedName("validation_token")
    val validationToken: String,
    @SerializedName("app_id")
    val appIdRes: String) {
    companion object {
        /**
         * Reads validationKey at call time, so a key set later is picked up by later calls.
         */
        fun getSessionInfoType(): ValidationInfo {
            // A null validationKey becomes an empty token rather than failing, so the object is
            // still built.
            return ValidationInfo(
                PiceaMobileSDK.validationKey ?: "",
                "YOUR_SESSION_INFO_APP_ID"
            )
        }

        fun getReportingType(): ValidationInfo {
            return ValidationInfo(
                PiceaMobileSDK.validationKey ?: "",
                "YOUR_REPORTING_APP_ID"
            )
        }

        fun getDeviceInfoType(): ValidationInfo {
            return ValidationInfo(
                PiceaMobileSDK.validationKey ?: "",
                appIdRes = "YOUR_DEVICE_INFO_APP_ID"
            )
        }

        fun getLicenceType(): ValidationInfo {
            return ValidationInfo(
                PiceaMobileSDK.validationKey ?: "",
                appIdRes = "YOUR_LICENCE_APP_ID"
            )
        }
    }
}
