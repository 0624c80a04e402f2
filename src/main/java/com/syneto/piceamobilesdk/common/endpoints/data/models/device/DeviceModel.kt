package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Every field is nullable and defaults to null, so any subset may be given. The SerializedKey
 * string, not the property name, gives each key. hardware_id and hw_id are separate keys, as are
 * ram and memory_size.
 */
@ExcludeGenerated
data class DeviceModel(
    @field:SerializedKey("battery_size") val batterySize: Int? = null,
    @field:SerializedKey("hardware_id") val hardwareId: String? = null,
    @field:SerializedKey("app_id") val appId: String? = null,
    @field:SerializedKey("hw_id") val hwId: String? = null,
    @field:SerializedKey("manufacturer") val manufacturer: String? = null,
    @field:SerializedKey("model_code") val modelCode: String? = null,
    @field:SerializedKey("nfc") val nfc: Boolean? =null,
    @field:SerializedKey("ram") val ram: Int? =null,
    @field:SerializedKey("screen_ppi") val screenPpi: Int? =null,
    @field:SerializedKey("screen_x") val screenX: Int? =null,
    @field:SerializedKey("screen_y") val screenY: Int? =null,
    @field:SerializedKey("storage") val storage: Int? =null,
    @field:SerializedKey("tac") val tac: String? =null,
    @field:SerializedKey("memory_size") val memorySize: Int? =null
)
