/*
 * Wraps report data with the current timestamp, the given environment and the fixed type
 * mobile_report, then uploads it through the report endpoint. The parsed response comes back only
 * when the HTTP call is successful, otherwise null.
 */
package com.syneto.piceamobilesdk.common.mmrservice.repo

import com.syneto.piceamobilesdk.common.endpoints.data.api.ReportEndPoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportData
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportDetails
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils
import com.syneto.piceamobilesdk.common.logger.Log

internal class MainReportRespository(private val endpoint: ReportEndPoint) : ReportRepository {

    override suspend fun sendReport(data: ReportData, env: String) : ReportResponse? {
        val details = ReportDetails(data = data,
            time_stamp = TimeUtils.getTimeStamp(),
            env = env,
            report_type = "mobile_report")
        val result = endpoint.uploadReport(details)
        Log.d("upload report response: $result")
        // A successful call with an empty body also returns null, so callers cannot tell it apart
        // from a failed upload.
        return if (result.isSuccessful) result.body() else null

    }
}
