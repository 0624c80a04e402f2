/*
 * Wraps NotificationData with a room id and a notification name for Gson serialization.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * The notification name defaults to on_session_results unless the caller passes another one.
 */
@ExcludeGenerated
data class SessionData(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("notification")
    val notification: String = "on_session_results",
    @SerializedName("data")
    val data: NotificationData
)
