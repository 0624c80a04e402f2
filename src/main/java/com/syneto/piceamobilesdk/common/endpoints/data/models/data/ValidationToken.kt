/*
 * Gson model of a token response holding a status code, the token and its valid_until expiry as a
 * Long.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class ValidationToken(
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("valid_until")
    val validUntil: Long,
)
