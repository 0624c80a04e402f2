/*
 * A report payload that joins app and system log text with application, system and device
 * descriptions.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.report

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.ApplicationDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SystemDTO
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo

/**
 * The application field reuses the session ApplicationDTO type.
 */
data class ReportData(
    val log: String,
    val system_log: String,
    val application: ApplicationDTO,
    val system: SystemDTO,
    val device: ModelInfo
)
