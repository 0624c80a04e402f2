/*
 * Gson reply model pairing an integer status with the JSON flag update_available.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName

data class GetUpdateInfoReplyDTO(
    val status: Int = 0,
    @SerializedName("update_available")
    val update_available: Boolean,
)
