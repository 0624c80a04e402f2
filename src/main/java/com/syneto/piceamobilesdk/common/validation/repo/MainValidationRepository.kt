/*
 * Builds the token request from ValidationInfo, calls the endpoint, and turns the HTTP response
 * into a PiceaResponse through PiceaResponseHelper. The status field of the response body is
 * mapped to a ValidationTokenStatus error before that helper receives it.
 */
package com.syneto.piceamobilesdk.common.validation.repo

import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponseHelper
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.flow.dto.ErrorKind
import kotlin.coroutines.cancellation.CancellationException

internal class MainValidationRepository(private val api: ValidationEndpoint) : ValidationRepository {

    /**
     * Throws only CancellationException: any other exception from the call or from building the
     * result comes back as UnknownError with code -1.
     */
    override suspend fun getValidationToken(info: ValidationInfo): PiceaResponse<ValidationToken> {
        return try {
            // The request body has exactly two fields: the info's validationToken under
            // "validation_token" and its appIdRes under "api_id".
            val body = hashMapOf(
                "validation_token" to info.validationToken,
                "api_id" to info.appIdRes
            )
            val validationTokenResponse = api.getJwtToken(body)
            Log.debugOnly("getValidationToken response: $validationTokenResponse")

            PiceaResponseHelper.responseGenerator(
                validationTokenResponse,
                ValidationTokenStatus.getErrorByValue(validationTokenResponse.body()?.status)
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates and is not
            // reported as an UnknownError.
            throw e
        } catch (e: Exception) {
            Log.e("getValidationToken failed", e)
            PiceaResponse.UnknownError(ErrorKind.errorResponse.label, -1)
        }
    }
}
