/*
 * Wraps one nullable manufacturer string, so readers must handle null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

data class VariantDTO(
    val manufacturer: String?,
)
