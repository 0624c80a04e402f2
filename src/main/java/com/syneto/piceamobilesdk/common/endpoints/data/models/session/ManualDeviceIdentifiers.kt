package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

/**
 * A device identifiers object with imei and imei2.
 * @property imei IMEI for primary SIM
 * @property imei2 IMEI for secondary SIM
 */
data class ManualDeviceIdentifiers(
    @SerializedName("imei")
    val imei: String,
    @SerializedName("imei2")
    val imei2: String
)
