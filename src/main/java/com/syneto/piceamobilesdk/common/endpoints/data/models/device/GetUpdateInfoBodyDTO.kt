/*
 * Bundles a required, non-null Device, VariantDTO and ModelDTO into one value.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.device

data class GetUpdateInfoBodyDTO(
    val device: Device,
    val variant: VariantDTO,
    val model: ModelDTO
)
