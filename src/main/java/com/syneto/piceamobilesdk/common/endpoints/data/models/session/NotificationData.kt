package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The json_data key is parsed as an OperationData object.
 */
@ExcludeGenerated
data class NotificationData(
    @JsonKey("session_id")
    val sessionId: String,
    @JsonKey("key")
    val key: String,
    @JsonKey("json_data")
    val jsonData: OperationData
)
