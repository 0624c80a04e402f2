/*
 * Holds one device's description as an immutable value that Gson maps to and from JSON, with each
 * @SerializedName giving the exact snake_case key a property uses, so renaming a Kotlin property
 * leaves the wire format unchanged while editing the annotation string changes it. The networks
 * key carries a nested JSON array that becomes a List of Network objects.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * As a data class, equals, hashCode and toString are generated from all 35 constructor properties,
 * so two Device values are equal only when every field matches, including networks, which is
 * compared element by element in order.
 */
@ExcludeGenerated
data class Device(
    @SerializedName("android_sdk")
    val androidSDK: Int,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("fid")
    val fid: String,
    @SerializedName("fid_string")
    val fidString: String,
    @SerializedName("hardware_id")
    val hardwareId: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("has_cdma")
    val hasCDMA: Boolean,
    @SerializedName("has_euicc")
    val hasEuicc: Boolean,
    @SerializedName("has_gsm")
    val hasGSM: Boolean,
    @SerializedName("hw_model")
    val hwModel: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("imei2")
    val imei2: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("memory_rom")
    val memoryROM: Int,
    @SerializedName("model_code")
    val modelCode: String,
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("networks")
    val networks: List<Network>,
    @SerializedName("os")
    val os: String,
    @SerializedName("picea_id")
    val piceaId: String,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("region_code")
    val regionCode: String,
    @SerializedName("region_info")
    val regionInfo: String,
    @SerializedName("samsung_spsv")
    val samsungSpsv: String,
    @SerializedName("samsungcsc")
    val samsungcsc: String,
    @SerializedName("serial")
    val serial: String,
    @SerializedName("storage")
    val storage: Int,
    @SerializedName("sw_version")
    val swVersion: String,
    @SerializedName("tac")
    val tac: String,
    @SerializedName("tid")
    val tid: String,
    @SerializedName("tid_string")
    val tidString: String,
    @SerializedName("usb_serial")
    val usbSerial: String,
    @SerializedName("usb_speed")
    val usbSpeed: String,
    @SerializedName("usb_speed_type")
    val usbSpeedType: Int,
    @SerializedName("usb_vid")
    val usbVid: String,
)
