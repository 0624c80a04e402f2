package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * notification defaults to on_session_results, so callers need only supply roomId and data.
 */
@ExcludeGenerated
data class SessionData(
    @c_2("room_id")
    val roomId: String,
    @c_2("notification")
    val notification: String = "on_session_results",
    @c_2("data")
    val data: NotificationData
)
