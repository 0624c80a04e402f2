package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName as c_2
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields, or none at all. Callers must handle null for each value. The list elements in aca and
 * manufacturerAca are untyped and may themselves be null.
 */
@ExcludeGenerated
data class DeviceModelInfo(
    @c_2("aca")
    val aca: List<Any?>? = null,
    @c_2("available_colors")
    val availableColors: String? = null,
    @c_2("fid")
    val fid: String? = null,
    @c_2("general_model_id")
    val generalModelId: String? = null,
    @c_2("gps")
    val gps: Boolean? = null,
    @c_2("has_cdma")
    val hasCdma: Boolean? = null,
    @c_2("has_euicc")
    val hasEuicc: Boolean? = null,
    @c_2("has_gsm")
    val hasGsm: Boolean? = null,
    @c_2("manufacturer")
    val manufacturer: String? = null,
    @c_2("manufacturer_aca")
    val manufacturerAca: List<Any?>? = null,
    @c_2("memory_card")
    val memoryCard: Boolean? = null,
    @c_2("memory_ram")
    val memoryRam: Int? = null,
    @c_2("model_id")
    val modelId: String? = null,
    @c_2("model_name")
    val modelName: String? = null,
    @c_2("model_uid")
    val modelUid: String? = null,
    @c_2("nfc")
    val nfc: Boolean? = null,
    @c_2("product_type")
    val productType: String? = null,
    @c_2("released")
    val released: String? = null,
    @c_2("screen_ppi")
    val screenPpi: String? = null,
    @c_2("screen_x")
    val screenX: Int? = null,
    @c_2("screen_y")
    val screenY: Int? = null,
    @c_2("status")
    val status: Int? = null,
    @c_2("tid")
    val tid: String? = null,
    @c_2("vendor_id")
    val vendorId: String? = null,
    @c_2("wireless_charging")
    val wirelessCharging: Boolean? = null,
    @c_2("variant")
    val variant: String? = null
)
