/*
 * Retrofit interface that uploads a finished report as JSON to the reporting service.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportDetails
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Reporting Service API
 */
interface ReportEndPoint {
    /**
     * Posts the report details to the report path, and the caller gets the raw Response to check.
     */
    @POST(ServiceType.REPORTING_API + "/report")
    @Headers("Content-Type: application/json")
    suspend fun uploadReport(@Body details: ReportDetails): Response<ReportResponse>
}
