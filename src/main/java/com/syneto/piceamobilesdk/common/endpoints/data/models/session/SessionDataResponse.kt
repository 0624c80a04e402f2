/*
 * Models a response that holds an integer status and an optional JsonData payload.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Callers must handle a null jsonData, because it defaults to null and a status can arrive with no
 * payload.
 */
@ExcludeGenerated
@Keep
data class SessionDataResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("json_data")
    val jsonData: JsonData? = null
)
