/*
 * Bundles the session, messaging token, room, device and referrer data for a registration request.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.notification

import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer

/**
 * The snake_case property names carry no SerializedName annotations.
 */
data class RegisterData(
    val session_id: String,
    val fcm_token: String,
    val room_id: String,
    val device: ModelInfo,
    val referrer: Referrer,
)
