/*
 * Gson model of a notification: a session id, a key, and an OperationData payload read from the
 * json_data key.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

@ExcludeGenerated
data class NotificationData(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("json_data")
    val jsonData: OperationData
)
