/*
 * Turns a Retrofit response plus a decoded status into a PiceaResponse: a usable body with a
 * success status gives PiceaSuccess, a body with any other status gives an error variant, and
 * anything else gives UnknownError.
 */
package com.syneto.piceamobilesdk.common.endpoints.utils

import retrofit2.Response

import com.syneto.piceamobilesdk.common.error.BasicPiceaError
import com.syneto.piceamobilesdk.common.error.PiceaErrorInterface
import com.syneto.piceamobilesdk.flow.dto.ErrorKind

internal object PiceaResponseHelper {

    /**
     * Success needs isSuccessful true, body() non-null and statusCode exactly 0; any other code becomes
     * PiceaError carrying that code.
     */
    fun <T> responseGenerator(response: Response<T>, statusCode: Int?): PiceaResponse<T> {
        return if (response.isSuccessful && response.body() != null && statusCode != null) {
            when (statusCode) {
                0 -> {
                    PiceaResponse.PiceaSuccess(response.body()!!)
                }
                else -> {
                    PiceaResponse.PiceaError(ErrorKind.errorResponse.label, statusCode)
                }
            }
        } else {
            // Reached on a non-2xx reply, a null body or a null status; e.g. a 200 with no body
            // yields UnknownError with code 200.
            PiceaResponse.UnknownError(ErrorKind.networkNotAvailable.label, response.code())
        }
    }

    /**
     * Same flow keyed on an error object: success means its errorCode equals
     * BasicPiceaError.SUCCESSFUL (0), otherwise PiceaError2 keeps the object, so piceaStatusCode
     * comes from its errorCode.
     */
    internal fun <T> responseGenerator(response: Response<T>, errorInterface: PiceaErrorInterface?): PiceaResponse<T> {
        return if (response.isSuccessful && response.body() != null && errorInterface != null) {
            when (errorInterface.errorCode) {
                BasicPiceaError.SUCCESSFUL.value -> {
                    PiceaResponse.PiceaSuccess(response.body()!!)
                }
                else -> {
                    PiceaResponse.PiceaError2(errorInterface, ErrorKind.errorResponse.label)
                }
            }
        } else {
            PiceaResponse.UnknownError(ErrorKind.networkNotAvailable.label, response.code())
        }
    }
}
