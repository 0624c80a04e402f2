/*
 * Gson-mapped pair of manufacturer and model name; either stays null when its key is absent.
 */
package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("manufacturer")
    val manufacturer: String? = null,
    @SerializedName("model_name")
    val modelName: String? = null
)
