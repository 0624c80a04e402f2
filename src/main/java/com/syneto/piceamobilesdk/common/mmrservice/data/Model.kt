package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so callers must handle a missing manufacturer or model name.
 */
data class Model(
    @c_2("manufacturer")
    val manufacturer: String? = null,
    @c_2("model_name")
    val modelName: String? = null
)
