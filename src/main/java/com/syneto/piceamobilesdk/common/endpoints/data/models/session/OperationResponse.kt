/*
 * Maps a reply holding only an integer status, which Kotlin callers must supply.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class OperationResponse(
    @SerializedName("status") val status: Int
)
