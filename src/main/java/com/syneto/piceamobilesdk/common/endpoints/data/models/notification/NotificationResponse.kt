/*
 * Holds the integer status that Gson reads from a notification response; Keep stops code shrinking
 * from removing it.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.notification

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated
data class NotificationResponse(
    @SerializedName("status")
    val status: Int
)
