/*
 * Wraps the session endpoint so that callers receive a PiceaResponse rather than an exception.
 * Each method calls the API, logs the raw response in debug builds only, and passes it to
 * PiceaResponseHelper.responseGenerator together with a status read from the response body. Any
 * exception is logged and turned into an error result instead.
 */
package com.syneto.piceamobilesdk.session.repository

import com.syneto.piceamobilesdk.common.endpoints.data.api.SessionEndPoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionInfo
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponseHelper
import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.error.ValidationTokenStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.flow.dto.ErrorKind

internal class DefaultSessionRepository(
    private val api: SessionEndPoint,
) : SessionRepository {
    override suspend fun getSessionData(info: SessionInfo): PiceaResponse<SessionDataResponse> {
        return try {
            val response = api.getSessionData(info)
            Log.debugOnly("getSessionData response: $response")
            // The body's status is first mapped through ValidationTokenStatus.getErrorByValue; a
            // missing body gives a null status to that lookup.
            PiceaResponseHelper.responseGenerator(
                response,
                ValidationTokenStatus.getErrorByValue(response.body()?.status),
            )
        } catch (e: Exception) {
            Log.e("getSessionData failed", e)
            // Every exception from the call or the mapping is reported as a network error,
            // whatever its actual cause.
            PiceaResponse.PiceaError2(
                BasicPiceaError.NETWORK_ERROR,
                ErrorKind.networkNotAvailable.label,
            )
        }
    }

    override suspend fun sendOperationData(data: SessionData): PiceaResponse<OperationResponse> {
        return try {
            val response = api.addOperation(data)
            Log.debugOnly("sendOperationData response: $response")
            // Unlike getSessionData, the raw body status is passed on without mapping.
            PiceaResponseHelper.responseGenerator(
                response,
                response.body()?.status,
            )
        } catch (e: Exception) {
            Log.e("sendOperationData failed", e)
            // Failures here become UnknownError with code -1 rather than a network error.
            PiceaResponse.UnknownError(
                ErrorKind.errorResponse.label,
                -1,
            )
        }
    }
}
