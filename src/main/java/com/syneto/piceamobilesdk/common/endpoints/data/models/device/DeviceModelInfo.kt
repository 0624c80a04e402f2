/*
 * Holds a device model description read from or written to JSON. Each property is bound through
 * @SerializedName to a snake_case key, so Gson uses those exact key names. Every property is
 * nullable and defaults to null, so any key missing from the JSON leaves its property null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * The declared types fix the JSON shapes this class accepts. memoryRam, screenX, screenY and
 * status must be integers, while screenPpi and released are strings. The aca and manufacturerAca
 * lists are untyped, so Gson fills them with generic values, such as Double for numbers and maps
 * for objects, and callers must cast each element.
 */
@ExcludeGenerated
data class DeviceModelInfo(
    @SerializedName("aca")
    val aca: List<Any?>? = null,
    @SerializedName("available_colors")
    val availableColors: String? = null,
    @SerializedName("fid")
    val fid: String? = null,
    @SerializedName("general_model_id")
    val generalModelId: String? = null,
    @SerializedName("gps")
    val gps: Boolean? = null,
    @SerializedName("has_cdma")
    val hasCdma: Boolean? = null,
    @SerializedName("has_euicc")
    val hasEuicc: Boolean? = null,
    @SerializedName("has_gsm")
    val hasGsm: Boolean? = null,
    @SerializedName("manufacturer")
    val manufacturer: String? = null,
    @SerializedName("manufacturer_aca")
    val manufacturerAca: List<Any?>? = null,
    @SerializedName("memory_card")
    val memoryCard: Boolean? = null,
    @SerializedName("memory_ram")
    val memoryRam: Int? = null,
    @SerializedName("model_id")
    val modelId: String? = null,
    @SerializedName("model_name")
    val modelName: String? = null,
    @SerializedName("model_uid")
    val modelUid: String? = null,
    @SerializedName("nfc")
    val nfc: Boolean? = null,
    @SerializedName("product_type")
    val productType: String? = null,
    @SerializedName("released")
    val released: String? = null,
    @SerializedName("screen_ppi")
    val screenPpi: String? = null,
    @SerializedName("screen_x")
    val screenX: Int? = null,
    @SerializedName("screen_y")
    val screenY: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("tid")
    val tid: String? = null,
    @SerializedName("vendor_id")
    val vendorId: String? = null,
    @SerializedName("wireless_charging")
    val wirelessCharging: Boolean? = null,
    @SerializedName("variant")
    val variant: String? = null
)
