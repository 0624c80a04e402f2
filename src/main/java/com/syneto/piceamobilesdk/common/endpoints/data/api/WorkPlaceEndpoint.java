/*
 * Declares a Retrofit GET call for workplace details, written as a Kotlin suspend function whose
 * wrapped HTTP response arrives through the continuation.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api;

import retrofit2.Response;

import com.syneto.piceamobilesdk.common.endpoints.data.models.Workplace.WorkplaceDetails;
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Methods to query the WorkPlace Service API
 */
public interface WorkPlaceEndpoint {
    /**
     * Relative route constant, resolved against the configured base URL.
     */
    @GET(ServiceType.WORKPLACE_API)
    @Headers({"Content-Type: application/json"})
    Object getWorkplaceDetails(@NotNull Continuation<? super Response<WorkplaceDetails>> continuation);
}
