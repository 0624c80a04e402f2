package com.syneto.piceamobilesdk.common.validation

import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse

/**
 * Gives the JWT that the SDK's services are called with.
 */
interface ValidationService {
    suspend fun getValidationToken(): PiceaResponse<ValidationToken>

    fun isTokenValid(): Boolean
}
