/*
 * Request body Gson writes as JSON with key "device" from ModelInfo and key "model" from Model;
 * both are non-null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.mmrservice.data.Model
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo

data class RegisterDeviceBodyDTO(
    @SerializedName(value = "device")
    val device: ModelInfo,
    @SerializedName(value = "model")
    val model: Model
)
