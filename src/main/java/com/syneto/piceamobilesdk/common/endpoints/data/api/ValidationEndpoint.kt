/*
 * Retrofit interface that asks the validation service for a JWT.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Validation Service API
 */
interface ValidationEndpoint {
    /**
     * The map is serialised as a flat JSON object, so its keys and values are whatever the caller
     * puts in it.
     */
    @POST(ServiceType.VALIDATION + "/token")
    @Headers("Content-Type: application/json")
    suspend fun getJwtToken(@Body body: HashMap<String, String>): Response<ValidationToken>
}
