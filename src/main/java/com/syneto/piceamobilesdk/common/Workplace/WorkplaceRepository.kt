package com.syneto.piceamobilesdk.common.Workplace

import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding

/**
 * Reads the workplace's branding from the WorkPlace Service API.
 */
interface WorkplaceRepository {
    suspend fun getWorkplaceDetails(): Branding?
}
