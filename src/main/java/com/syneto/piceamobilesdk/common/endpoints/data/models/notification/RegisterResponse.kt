/*
 * Holds the integer status returned for a registration request.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.notification

data class RegisterResponse(
    val status: Int
)
