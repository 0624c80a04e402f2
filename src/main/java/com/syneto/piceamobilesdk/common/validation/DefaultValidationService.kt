/*
 * Keeps one validation token in memory and returns it while it is still fresh; otherwise it asks a
 * lazily created repository for a new one. The new token is stored only when the response is a
 * success, so a failed refresh leaves the old token in place. A token counts as fresh only if its
 * string is non-empty and its validUntil, in epoch seconds, is at least 1500 seconds past now.
 */
package com.syneto.piceamobilesdk.common.validation

import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.validation.repo.MainValidationRepository
import com.syneto.piceamobilesdk.common.validation.repo.ValidationRepository

internal class DefaultValidationService(
    private val api: ValidationEndpoint,
    private val validationInfo: ValidationInfo
) : ValidationService {

    private var validationToken: ValidationToken? = null

    override suspend fun getValidationToken(): PiceaResponse<ValidationToken> {
        return if (isTokenValid()) {
            // The non-null assertion holds because isTokenValid just checked that the token has a
            // non-empty string.
            PiceaResponse.PiceaSuccess(validationToken!!)
        } else {
            validationRepo.getValidationToken(validationInfo).also {
                if (it is PiceaResponse.PiceaSuccess) validationToken = it.data
            }
        }
    }

    override fun isTokenValid(): Boolean {
        // Worked example: at now = 1,000,000 s the expiry time is 1,001,500, so a token valid
        // until 1,001,000 is refreshed early. A missing validUntil becomes -1 and never passes.
        return !validationToken?.token.isNullOrEmpty() && (validationToken?.validUntil
            ?: -1) >= expiryTime
    }

    private val expiryTime
        get() = System.currentTimeMillis() / 1000 + TOKEN_TIME_CONSTANT

    private val validationRepo: ValidationRepository by lazy { MainValidationRepository(api) }

    companion object {
        private const val TAG = "ValidationService"
        private const val TOKEN_TIME_CONSTANT = 1500
    }
}
