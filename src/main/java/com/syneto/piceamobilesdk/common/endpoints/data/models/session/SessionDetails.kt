/*
 * Describes one item in a session sequence: its sequence number, an integer type and whether it is
 * the last item.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class SessionDetails(
    @SerializedName("is_last")
    val isLast: Boolean,
    @SerializedName("sequence_number")
    val sequenceNumber: Int,
    @SerializedName("type")
    val type: Int
)
