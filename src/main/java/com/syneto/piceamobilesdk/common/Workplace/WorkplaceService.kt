/*
 * Builds a WorkPlaceEndpoint for the given token on every call. The branding fetch is then handed
 * to a new MainWorkplaceRepository, and its nullable Branding is returned unchanged.
 */
package com.syneto.piceamobilesdk.common.Workplace

import com.syneto.piceamobilesdk.common.logger.Log

import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.WorkPlaceEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding

class WorkplaceService {
    private var workplaceRepository: WorkplaceRepository? = null

    suspend fun getWorkplaceDetails(token: String): Branding? {
        Log.d("upload report")

        // The base URL comes from a system property and falls back to the fixed default when the
        // property is unset, so the lookup never yields null.
        val endpoint: WorkPlaceEndpoint = EndpointService.getEndpointService(
            WorkPlaceEndpoint::class.java,
            token,
            System.getProperty("piceamobilesdk.workplace.url", "https://online.sdk-vendor.example/")!!
        )
        // The field is overwritten on each call, so it only ever holds the repository from the
        // latest request.
        workplaceRepository = MainWorkplaceRepository(endpoint)
        return workplaceRepository!!.getWorkplaceDetails()
    }
}
