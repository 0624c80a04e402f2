package com.syneto.piceamobilesdk.common.mmrservice.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, and data-class equality compares both of them.
 */
data class Referrer(
    @c_2("base_product")
    val baseProduct: String? = null,
    @c_2("base_version")
    val baseVersion: String? = null
)
