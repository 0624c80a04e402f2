package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * key defaults to ONLINE_MOBILE_BRANDING, so only sessionId has to be supplied.
 */
@ExcludeGenerated
@Keep
data class SessionInfo(
    @c_2("session_id")
    val sessionId: String,
    @c_2("key")
    val key: String = "ONLINE_MOBILE_BRANDING"
)
