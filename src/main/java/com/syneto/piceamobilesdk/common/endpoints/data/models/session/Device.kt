package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Every property is non-null and has no default, so a caller must supply all of them, using empty
 * strings or zero where a value is unknown. As a data class, equals and hashCode cover every
 * field, including networks compared element by element, so devices that differ in any single
 * field are unequal.
 */
@ExcludeGenerated
data class Device(
    @c_2("android_sdk")
    val androidSDK: Int,
    @c_2("device_id")
    val deviceId: String,
    @c_2("fid")
    val fid: String,
    @c_2("fid_string")
    val fidString: String,
    @c_2("hardware_id")
    val hardwareId: String,
    @c_2("app_id")
    val appId: String,
    @c_2("has_cdma")
    val hasCDMA: Boolean,
    @c_2("has_euicc")
    val hasEuicc: Boolean,
    @c_2("has_gsm")
    val hasGSM: Boolean,
    @c_2("hw_model")
    val hwModel: String,
    @c_2("imei")
    val imei: String,
    @c_2("imei2")
    val imei2: String,
    @c_2("manufacturer")
    val manufacturer: String,
    @c_2("memory_rom")
    val memoryROM: Int,
    @c_2("model_code")
    val modelCode: String,
    @c_2("model_name")
    val modelName: String,
    @c_2("name")
    val name: String,
    @c_2("networks")
    val networks: List<Network>,
    @c_2("os")
    val os: String,
    @c_2("picea_id")
    val piceaId: String,
    @c_2("product_code")
    val productCode: String,
    @c_2("region_code")
    val regionCode: String,
    @c_2("region_info")
    val regionInfo: String,
    @c_2("samsung_spsv")
    val samsungSpsv: String,
    @c_2("samsungcsc")
    val samsungcsc: String,
    @c_2("serial")
    val serial: String,
    @c_2("storage")
    val storage: Int,
    @c_2("sw_version")
    val swVersion: String,
    @c_2("tac")
    val tac: String,
    @c_2("tid")
    val tid: String,
    @c_2("tid_string")
    val tidString: String,
    @c_2("usb_serial")
    val usbSerial: String,
    @c_2("usb_speed")
    val usbSpeed: String,
    @c_2("usb_speed_type")
    val usbSpeedType: Int,
    @c_2("usb_vid")
    val usbVid: String,
)
