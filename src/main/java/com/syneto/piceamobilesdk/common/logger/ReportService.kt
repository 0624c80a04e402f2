/*
 * Uploads a diagnostic report made of log text, notes and application, system and device details
 * to a report endpoint. uploadReport first makes sure a report repository exists: if none does, it
 * calls generateToken, which fetches a validation token and builds the repository with it.
 * getReportData assembles the payload, taking model info from Build values supplied through the
 * repo object. The reportRepository field is the shared state, and once a token has produced it,
 * later uploads reuse it without fetching a new token.
 */
package com.syneto.piceamobilesdk.common.logger

import android.content.Context
import android.os.Build
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.ReportEndPoint
import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.report.ReportData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.ApplicationDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SystemDTO
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.mmrservice.DeviceInformation
import com.syneto.piceamobilesdk.common.mmrservice.repo.BuildInfoRepo
import com.syneto.piceamobilesdk.common.mmrservice.repo.MainReportRespository
import com.syneto.piceamobilesdk.common.mmrservice.repo.ReportRepository
import com.syneto.piceamobilesdk.common.validation.DefaultValidationService
import com.syneto.piceamobilesdk.common.validation.ValidationService

class ReportService {
    /**
     * Stays null until generateToken receives a successful response carrying a non-empty token.
     */
    private var reportRepository: ReportRepository? = null

    private fun getReportData(
            context: Context,
            notes: String,
            logData: String,
    ): ReportData {
        val applicationDTO = ApplicationDTO.getInstance(context)
        val systemDTO = SystemDTO.getInstance(context)

        val modelInfo = DeviceInformation(context, repo).modelInfo

        // The notes argument is stored as system_log and logData as log.
        return ReportData(
                log = logData,
                system_log = notes,
                application = applicationDTO,
                system = systemDTO,
                device = modelInfo
        )
    }
    suspend fun generateToken():PiceaResponse<Boolean>{
        val response = validationService.getValidationToken()
        // A success with a null or empty token counts as failure and leaves any earlier repository
        // in place.
        val ans =  if (response is PiceaResponse.PiceaSuccess && !response.data?.token.isNullOrEmpty()) {
            reportRepository = MainReportRespository(
                EndpointService.getEndpointService(
                    ReportEndPoint::class.java,
                    response.data!!.token,
                    PiceaMobileSDK.baseURL)
            )
           true;
        } else {
            Log.d("MainSessionService", "initEndpointService: Service token empty")
            false;
        }
        return response.map(ans)
    }
    suspend fun uploadReport(
            context: Context,
            notes: String, logData: String,applicationType: String ) : Boolean{
        Log.d("upload report")
        // The outcome of generateToken is ignored here, and the null check just below decides
        // whether the upload can proceed.
        if (reportRepository ==null){
            generateToken()
        }
        val repo = reportRepository
            ?: return false
        val reportData = getReportData(context, notes, logData)
        val response = repo.sendReport(reportData,applicationType)
        // A missing response or any non-zero status makes the upload count as failed.
        return (response != null && response.status == 0)
    }

    /**
     * Built on first use, so the validation endpoint reads PiceaMobileSDK.baseURL when the first
     * token is requested.
     */
    private val validationService: ValidationService by lazy {
        DefaultValidationService(
                EndpointService.getEndpointService(
                        ValidationEndpoint::class.java,
                        PiceaMobileSDK.baseURL
                ),
                validationInfo = ValidationInfo.getReportingType()
        )
    }
    /**
     * Supplies the android.os.Build fields that getReportData passes into DeviceInformation.
     */
    private val repo = object  : BuildInfoRepo{
        override fun getBoard(): String = Build.BOARD
        override fun getDevice(): String = Build.DEVICE
        override fun getProduct(): String = Build.PRODUCT
        // Reports the device's own SDK level
        override fun getSDKInt(): Int = Build.VERSION.SDK_INT
        override fun getManufacturer(): String = Build.MANUFACTURER
        override fun getModel(): String = Build.MODEL

    }

}
