/*
 * Fetches a validation token, then uses it to build the session endpoint and repository that later
 * session-data calls go through. generateSessionToken must succeed before
 * getSessionInitialDiagnosticData is called, because that method dereferences the repository with
 * !! and throws if it is still null. The validation service is created lazily on first use,
 * against PiceaMobileSDK.baseURL.
 */
package com.syneto.piceamobilesdk.session

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.SessionEndPoint
import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionInfo
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.validation.DefaultValidationService
import com.syneto.piceamobilesdk.common.validation.ValidationService
import com.syneto.piceamobilesdk.session.repository.DefaultSessionRepository
import com.syneto.piceamobilesdk.session.repository.SessionRepository

class MainSessionService : SessionService {

    /**
     * Stays null until a generateSessionToken call gets a non-empty token; each later success
     * replaces it with a repository bound to the new token.
     */
    private var sessionRepository: SessionRepository? = null

    private val validationService: ValidationService by lazy {
        DefaultValidationService(
            EndpointService.getEndpointService(
                ValidationEndpoint::class.java,
                PiceaMobileSDK.baseURL,
            ),
            ValidationInfo.getSessionInfoType()
        )
    }

    override suspend fun generateSessionToken(): PiceaResponse<Boolean> {
        val authResponse = this.validationService.getValidationToken()
        val token = authResponse.data?.token

        // A null or empty token leaves the repository as it was and maps the response to false.
        if (token.isNullOrEmpty()) {
            Log.d(CLASS_NAME, "initEndpointService: Service token empty")
            return authResponse.map(false)
        }

        // The endpoint is built for each token, so it carries the token fetched just above.
        val endPoint =
            EndpointService.getEndpointService(
                SessionEndPoint::class.java,
                authResponse.data!!.token,
                PiceaMobileSDK.baseURL,
            )

        this.sessionRepository = DefaultSessionRepository(endPoint)
        return authResponse.map(true)
    }

    override suspend fun getSessionInitialDiagnosticData(
        sessionId: String,
        roomId: String,
        key: String,
    ): PiceaResponse<SessionDataResponse> {
        val sessionInfo = SessionInfo(sessionId, key)
        return this.sessionRepository!!.getSessionData(sessionInfo)
    }

    companion object {
        /**
         * Log tag for this class's debug messages.
         */
        const val CLASS_NAME = "MainSessionService"
    }
}
