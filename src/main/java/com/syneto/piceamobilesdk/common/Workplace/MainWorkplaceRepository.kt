/*
 * Fetches workplace branding through a WorkPlaceEndpoint call. A successful response becomes a
 * Branding holding the light and dark themes; anything else yields null.
 */
package com.syneto.piceamobilesdk.common.Workplace

import com.syneto.piceamobilesdk.common.endpoints.data.api.WorkPlaceEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.logger.Log

class MainWorkplaceRepository (
    private val endpoint: WorkPlaceEndpoint,
) : WorkplaceRepository {
    override suspend fun getWorkplaceDetails(): Branding? {
        val response  = endpoint.getWorkplaceDetails()
        Log.debugOnly("getWorkplaceDetails response: $response")

        var res: Branding? = null

        // A non-success status gives null. A successful response with a null body still gives a
        // Branding, with both themes null.
        if (response.isSuccessful) {
            res = Branding(
                response.body()?.theme,
               response.body()?.themeDark
            )
        }
        return res
    }
}
