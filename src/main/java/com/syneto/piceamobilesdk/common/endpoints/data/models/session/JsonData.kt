package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.BrandingColor
import com.google.gson.annotations.SerializedName

/**
 * Keys mix camelCase and snake_case; each SerializedName must match the wire name exactly, not the
 * property name, e.g. returnURL maps to returnUrl.
 */
@ExcludeGenerated
@Keep
data class JsonData(
    @SerializedName("light")
    val light: BrandingColor?,
    @SerializedName("dark")
    val dark: BrandingColor?,
    @SerializedName("language")
    val language: String,
    @SerializedName("channelType")
    val channelType: Int,
    @SerializedName("returnUrl")
    val returnURL: String,
    @SerializedName("transactionUid")
    val transactionUid: String,
    @SerializedName("operation")
    val operation: List<Operation>,
    @SerializedName("product_id")
    val productID: String,
    @SerializedName("manual_device_identifiers")
    val manualDeviceIdentifiers: ManualDeviceIdentifiers,
)
