/*
 * Retrofit interface for the session service: it reads a session's data and records operations
 * against it, both as JSON POSTs.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.OperationResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionInfo
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Session Service API
 */
interface SessionEndPoint {
    /**
     * Fetches session data with a POST whose body is the SessionInfo.
     */
    @POST(ServiceType.SESSION + "/session_data")
    @Headers("Content-Type: application/json")
    suspend fun getSessionData(@Body info: SessionInfo): Response<SessionDataResponse>

    /**
     * Posts SessionData to record an operation; NotificationEndpoint.sendNotification takes this
     * same body type.
     */
    @POST(ServiceType.SESSION + "/operation")
    @Headers("Content-Type: application/json")
    suspend fun addOperation(@Body data: SessionData): Response<OperationResponse>
}
