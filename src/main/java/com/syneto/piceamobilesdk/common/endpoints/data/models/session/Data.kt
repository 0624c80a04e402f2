/*
 * Maps one data entry of a Check: a required format string, an integer type and a nullable list of
 * Value items.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated
data class Data(
    @SerializedName("format") val format: String,
    @SerializedName("type") val type: Int,
    @SerializedName("value") val value: List<Value>?
)
