/*
 * Reply model mapping an integer status and the JSON object device_info into a DeviceInfoDTO.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName

data class RegisterDeviceReplyDTO(
    val status: Int,
    @SerializedName(value = "device_info")
    val deviceInfo: DeviceInfoDTO
)
