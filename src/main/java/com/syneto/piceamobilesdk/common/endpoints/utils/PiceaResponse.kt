/*
 * Wraps an endpoint result as either success data or one of three failure kinds, each carrying a
 * message and an optional status code; map lets callers change the payload type while a failure
 * passes through unchanged.
 */
package com.syneto.piceamobilesdk.common.endpoints.utils

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.error.PiceaErrorInterface

@ExcludeGenerated
sealed class PiceaResponse<T>(val data: T?, val message: String?, val piceaStatusCode: Int?) {

    class PiceaSuccess<T>(data: T) : PiceaResponse<T>(data, null, null)
    class PiceaError<T>(message: String, statusCode: Int?) : PiceaResponse<T>(null, message, statusCode)
    class PiceaError2<T>(val status: PiceaErrorInterface?, val label: String) : PiceaResponse<T>(null, label, status?.errorCode)
    class UnknownError<T>(message: String, statusCode: Int?): PiceaResponse<T>(null, message, statusCode)

    /**
     * Only a success takes nullableData; each failure is rebuilt under the new type with its
     * message and code kept.
     */
    fun <R> map(nullableData: R): PiceaResponse<R> = when (this) {
        is PiceaSuccess -> PiceaSuccess(nullableData)
        is PiceaError -> PiceaError(this.message ?: "", this.piceaStatusCode)
        is PiceaError2 -> PiceaError2(this.status, this.label)
        is UnknownError -> UnknownError(this.message ?: "", this.piceaStatusCode)
    }
}
