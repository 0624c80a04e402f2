/*
 * Retrofit interface for the notification service and the NCD server. The two POSTs carry JSON
 * bodies under ServiceType paths, while the GET uses a bare relative path.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.NotificationResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.RegisterData
import com.syneto.piceamobilesdk.common.endpoints.data.models.notification.RegisterResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionData
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.SessionDataResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Notification Service API and the NCD server
 */
interface NotificationEndpoint {
    /**
     * Posts session data to the NOTIFICATION path itself, with no suffix added.
     */
    @POST(ServiceType.NOTIFICATION)
    @Headers("Content-Type: application/json")
    suspend fun sendNotification(@Body data: SessionData): Response<NotificationResponse>

    /**
     * Registers with the NCD server by posting RegisterData to its register path.
     */
    @POST(ServiceType.NCD_SERVER + "/register")
    @Headers("Content-Type: application/json")
    suspend fun sendRegisterData(@Body data: RegisterData): Response<RegisterResponse>

    /**
     * The relative path has no ServiceType prefix, so it resolves against the Retrofit base URL
     * alone.
     */
    @GET("verify")
    suspend fun getTempVerifyData(): Response<SessionDataResponse>
}
