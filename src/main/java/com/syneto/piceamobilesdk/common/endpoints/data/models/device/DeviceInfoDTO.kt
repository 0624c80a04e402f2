/*
 * Nests a DeviceDTO under the JSON key device for Gson mapping.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName

data class DeviceInfoDTO(
    @field:SerializedName("device")
    val device: DeviceDTO
)
