/*
 * Holds an operation's type string and its Configuration for Gson; SerializedName pins the JSON
 * keys even if properties are renamed.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class Operation(
    @SerializedName("configuration") val configuration: Configuration,
    @SerializedName("type") val type: String
)
