package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any subset may be given. The SerializedName
 * string, not the property name, gives each key. hardware_id and hw_id are separate keys, as are
 * ram and memory_size.
 */
@ExcludeGenerated
data class DeviceModel(
    @field:SerializedName("battery_size") val batterySize: Int? = null,
    @field:SerializedName("hardware_id") val hardwareId: String? = null,
    @field:SerializedName("app_id") val appId: String? = null,
    @field:SerializedName("hw_id") val hwId: String? = null,
    @field:SerializedName("manufacturer") val manufacturer: String? = null,
    @field:SerializedName("model_code") val modelCode: String? = null,
    @field:SerializedName("nfc") val nfc: Boolean? =null,
    @field:SerializedName("ram") val ram: Int? =null,
    @field:SerializedName("screen_ppi") val screenPpi: Int? =null,
    @field:SerializedName("screen_x") val screenX: Int? =null,
    @field:SerializedName("screen_y") val screenY: Int? =null,
    @field:SerializedName("storage") val storage: Int? =null,
    @field:SerializedName("tac") val tac: String? =null,
    @field:SerializedName("memory_size") val memorySize: Int? =null
)
