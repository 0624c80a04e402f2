/*
 * Outcome of a backend call: a possibly null payload, an API error status, or a request failure.
 */
package app.core

import errors.ApiError
import errors.ServerError

sealed class ResponseWrapper<out T> {
    data class Success<out T>(val response: T?) : ResponseWrapper<T>()
    data class BackendError(val statusResponse: ApiError? = null) : ResponseWrapper<Nothing>()
    data class Fail(val webRequestFailure: ServerError? = null) : ResponseWrapper<Nothing>()
}
