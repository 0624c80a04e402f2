package com.syneto.piceamobilesdk.common.validation.repo

import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse

/**
 * Fetches a validation token from the Validation Service API.
 */
interface ValidationRepository {
    suspend fun getValidationToken(info: ValidationInfo): PiceaResponse<ValidationToken>
}
