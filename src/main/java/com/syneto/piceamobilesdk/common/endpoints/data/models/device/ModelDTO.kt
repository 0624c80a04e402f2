/*
 * Wraps one nullable model_code string, so callers must handle null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

data class ModelDTO(
    val model_code: String?,
)
