/*
 * Holds one device's identity, hardware and software details as a single record that Gson maps to
 * and from JSON. Each property is bound to a snake_case key through @SerializedName, and the class
 * has no logic beyond that mapping.
 */
package com.syneto.piceamobilesdk.common.mmrservice.data

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson can build an instance through it. Any key missing from the JSON then keeps
 * its default: null for most properties, false for hasGsm and hasEuicc, and the preset string for
 * tid. tid is a val, so callers can change it only through the constructor or copy. The generated
 * equals, hashCode and copy use every property, including the networks list.
 */
@ExcludeGenerated
data class ModelInfo(
    @SerializedName("hardware_id") var hardwareId: String? = null,
    @SerializedName("hw_id") var hwId: String? = null,
    @SerializedName("app_id") var appID: String? = null,
    @SerializedName("imei") var imei: String? = null,
    @SerializedName("imei2") var imei2: String? = null,
    @SerializedName("manufacturer") var manufacturer: String? = null,
    @SerializedName("meid") var meid: String? = null,
    @SerializedName("memory_rom") var memoryRom: Int? = null,
    @SerializedName("ram") var ram: Int? = null,
    @SerializedName("model_code") var modelCode: String? = null,
    @SerializedName("model_name") var modelName: String? = null,
    @SerializedName("model_uid") var modelUid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("networks") var networks: List<Network>? = null,
    @SerializedName("os_version") var osVersion: String? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("product_code") var productCode: String? = null,
    @SerializedName("samsung_spsv") var samsungSpsv: String? = null,
    @SerializedName("samsungcsc") var samsungcsc: String? = null,
    @SerializedName("serial") var serial: String? = null,
    @SerializedName("storage") var storage: Int? = null,
    @SerializedName("sw_version") var swVersion: String? = null,
    @SerializedName("tac") var tac: String? = null,
    @SerializedName("variant_uid") var variantUid: String? = null,
    @SerializedName("major_os_version") var majorOsVersion: Int? = null,
    @SerializedName("generation") var generation: Int? = null,
    @SerializedName("tid") val tid: String? = "YOUR_TID_HERE",
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("memory_size") var memorySize: Int? = null,
    @SerializedName("has_cdma") var hasCdma: String? = null,
    @SerializedName("has_gsm") var hasGsm: Boolean = false,
    @SerializedName("has_euicc") var hasEuicc: Boolean = false
)
