/*
 * Carries the three values that start a flow, as Gson JSON fields or a query string.
 */
package com.syneto.piceamobilesdk.flow.dto

import com.google.gson.annotations.SerializedName

data class StartFlowDTO(
    @SerializedName("token") val token: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("service_id") val serviceId: String
) {
    fun toUrlParams(): String {
        // For token a, device_id b and service_id c this gives token=a&device_id=b&service_id=c.
        return "token=$token&device_id=$deviceId&service_id=$serviceId"
    }
}
