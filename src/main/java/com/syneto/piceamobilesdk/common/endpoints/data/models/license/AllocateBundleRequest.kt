/*
 * Request payload of four optional strings, sent under snake_case JSON keys.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class AllocateBundleRequest(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("unique_id") val uniqueId: String? = null,
    @SerializedName("session_type") val sessionType: String? = null,
    @SerializedName("service_type") val serviceType: String? = null,
)
