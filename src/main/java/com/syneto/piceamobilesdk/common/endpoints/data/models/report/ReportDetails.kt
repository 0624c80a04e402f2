/*
 * Wraps ReportData with a timestamp, environment and report type; send_mail defaults to false.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.report

data class ReportDetails(
    val data: ReportData,
    val time_stamp: String,
    val env: String,
    val send_mail: Boolean = false,
    val report_type: String
)
