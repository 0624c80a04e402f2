/*
 * Looks up device details through a repository that exists only after a validation token has been
 * fetched, so generateDeviceInfoToken must succeed before the other calls give answers. The token
 * step asks the validation service for a token, builds a device-info endpoint from that token and
 * keeps a MainDeviceRepository in deviceRepository. The model and referrer getters return null
 * while that field is unset, getDeviceId throws, and getUpdateInfo fetches the token itself first.
 */
package com.syneto.piceamobilesdk.common.mmrservice

import android.content.Context
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.DeviceInfoEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoBodyDTO
import com.syneto.piceamobilesdk.common.endpoints.data.models.device.GetUpdateInfoReplyDTO
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.mmrservice.data.ModelInfo
import com.syneto.piceamobilesdk.common.mmrservice.data.Referrer
import com.syneto.piceamobilesdk.common.mmrservice.repo.BuildInfoRepo
import com.syneto.piceamobilesdk.common.mmrservice.repo.DeviceRepository
import com.syneto.piceamobilesdk.common.mmrservice.repo.MainDeviceRepository
import com.syneto.piceamobilesdk.common.validation.DefaultValidationService
import com.syneto.piceamobilesdk.common.validation.ValidationService

internal class DeviceInfo (
    private val baseUrl: String,
    private val validationKey: String,
    private val buildInfo: BuildInfoRepo = object: BuildInfoRepo {}
) : DeviceInfoService {
    // Built lazily on the first token request and reused for every later one.
    private val validationService: ValidationService by lazy {
        DefaultValidationService(EndpointService.getEndpointService(
            ValidationEndpoint::class.java, PiceaMobileSDK.baseURL), ValidationInfo.getDeviceInfoType())
    }

    // Stays null until a token request succeeds; every lookup below depends on it.
    private var deviceRepository: DeviceRepository? = null
    companion object {
        const val CLASS_NAME = "DeviceInfo"
    }

    override suspend fun generateDeviceInfoToken(): PiceaResponse<Boolean> {
        val validationRequestRes = validationService.getValidationToken()
        // Both conditions are needed: a success response whose token is null or empty still takes
        // the else branch and leaves the repository unchanged.
        val isSuccess = if (validationRequestRes is PiceaResponse.PiceaSuccess<ValidationToken> && !validationRequestRes.data?.token.isNullOrEmpty()) {
            val service = EndpointService.getEndpointService(
                DeviceInfoEndpoint::class.java,
                validationRequestRes.data!!.token,
                PiceaMobileSDK.baseURL
            )
            // Each successful call replaces the repository with one bound to the new token; a
            // failed call keeps any earlier repository.
            deviceRepository = MainDeviceRepository(buildInfo, service)
            true
        } else {
            Log.d(CLASS_NAME, "initEndpointService: Service token empty")
            false
        }
        // The returned response is derived from the validation response and the success flag, not
        // from the repository.
        return validationRequestRes.map(isSuccess)
    }

    // Null until generateDeviceInfoToken has succeeded at least once.
    override fun getModelInformation(context: Context) = deviceRepository?.getModelInformation(context)

    override suspend fun getDeviceId(modelInformation: ModelInfo): String {
        // Precondition: a token request must have succeeded first, otherwise the !! throws a
        // NullPointerException.
        val id = deviceRepository!!.getDeviceId(modelInformation)
        // Also stores the id in the SDK's shared state as a side effect.
        PiceaMobileSDK.deviceId = id
        Log.d(CLASS_NAME, "getDeviceId is returning: $id")
        return id
    }

    // Null until generateDeviceInfoToken has succeeded at least once.
    override fun getReferrer(context: Context) = deviceRepository?.getReferrer(context)

    override suspend fun getUpdateInfo(requestBody: GetUpdateInfoBodyDTO): GetUpdateInfoReplyDTO? {
        // A token is requested only when no repository exists yet; when that request fails too,
        // there is no answer.
        if (deviceRepository == null) {
            generateDeviceInfoToken()
        }
        return deviceRepository?.getUpdateInfo(requestBody)
    }
}
