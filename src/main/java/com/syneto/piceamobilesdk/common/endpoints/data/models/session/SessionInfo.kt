/*
 * Pairs a session id with a key for JSON mapping through Gson.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * The key defaults to ONLINE_MOBILE_BRANDING when a Kotlin caller leaves it out.
 */
@ExcludeGenerated
@Keep
data class SessionInfo(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("key")
    val key: String = "ONLINE_MOBILE_BRANDING"
)
