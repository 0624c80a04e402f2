package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * value is nullable but has no default, so callers must pass it.
 */
@Keep
@ExcludeGenerated
data class Data(
    @c_2("format") val format: String,
    @c_2("type") val type: Int,
    @c_2("value") val value: List<Value>?
)
