/*
 * Plain device record whose fields must all be non-null at construction.
 */
package com.syneto.piceamobilesdk.flow.dto

data class DeviceDTO(
    val attributes: AttributesDTO,
    val configuration: String,
    val group: String,
    val manufacturer: String,
    val model_name: String,
    val type: String
    )
