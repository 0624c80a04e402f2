/*
 * Describes the reporting app; only application_id and type may be null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.report

data class ApplicationData(
    val package_name: String,
    val name: String,
    val version: String,
    val application_id: String?,
    val type: String?,
    val language: String
)
