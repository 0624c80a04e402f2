/*
 * Carries one device's descriptive attributes, such as identifiers, model, OS details and memory,
 * as immutable values.
 */
package com.syneto.piceamobilesdk.flow.dto

data class AttributesDTO(
    val capacity: Int,
    val color: String,
    val image: String,
    val imei: String,
    val memory: String,
    val model: String,
    val os: String,
    val os_version: String,
    val serial_number: String
)
