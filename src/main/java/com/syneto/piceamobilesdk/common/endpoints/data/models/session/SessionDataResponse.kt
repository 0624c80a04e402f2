package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * jsonData is nullable and defaults to null, so readers must handle a response without it.
 */
@ExcludeGenerated
@Keep
data class SessionDataResponse(
    @c_2("status")
    val status: Int,
    @c_2("json_data")
    val jsonData: JsonData? = null
)
