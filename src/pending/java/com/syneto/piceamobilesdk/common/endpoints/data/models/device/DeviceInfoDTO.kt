package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import serialization.SerializedKey

/**
 * Nests DeviceDTO under the device key. Unlike the inner id, device is non-null and has no
 * default, so it must always be supplied.
 */
data class DeviceInfoDTO(
    @field:SerializedKey("device")
    val device: DeviceDTO
)
