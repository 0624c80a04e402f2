/*
 * Gson reads the JSON key device_id into deviceId, null when absent.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName

data class DeviceDTO(
    @field:SerializedName("device_id")
    val deviceId: String? = null
)
