/*
 * Gson-mapped base product and base version, both null when their JSON keys are missing.
 */
package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName

data class Referrer(
    @SerializedName("base_product")
    val baseProduct: String? = null,
    @SerializedName("base_version")
    val baseVersion: String? = null
)
