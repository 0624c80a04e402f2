/*
 * Holds the integer status returned for a report request.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.report

data class ReportResponse(
    val status: Int
)
