package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Every field here is required; none has a default, unlike the other session models.
 */
@ExcludeGenerated
@Keep
data class SessionDetails(
    @c_2("is_last")
    val isLast: Boolean,
    @c_2("sequence_number")
    val sequenceNumber: Int,
    @c_2("type")
    val type: Int
)
