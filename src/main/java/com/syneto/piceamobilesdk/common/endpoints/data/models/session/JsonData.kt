package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.BrandingColor
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keys mix camelCase and snake_case; each JsonKey must match the wire name exactly, not the
 * property name, e.g. returnURL maps to returnUrl.
 */
@ExcludeGenerated
@Keep
data class JsonData(
    @JsonKey("light")
    val light: BrandingColor?,
    @JsonKey("dark")
    val dark: BrandingColor?,
    @JsonKey("language")
    val language: String,
    @JsonKey("channelType")
    val channelType: Int,
    @JsonKey("returnUrl")
    val returnURL: String,
    @JsonKey("transactionUid")
    val transactionUid: String,
    @JsonKey("operation")
    val operation: List<Operation>,
    @JsonKey("product_id")
    val productID: String,
    @JsonKey("manual_device_identifiers")
    val manualDeviceIdentifiers: ManualDeviceIdentifiers,
)
