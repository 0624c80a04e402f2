package com.syneto.piceamobilesdk.common.endpoints.data.models.device

/**
 * Property names are the snake_case keys themselves, with no SerializedName annotations, so
 * renaming a property changes its key. Every field may be null.
 */
data class Device(
    val build_ts: String?,
    val hw_id: String?,
    val product_code: String?,
    val sw_version: String?,
    val tac: String?
)
