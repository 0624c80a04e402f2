/*
 * Either no result yet, or a finished ResponseWrapper carrying the outcome.
 */
package app.core

sealed class ResponseResult<out T> {

    object Idle : ResponseResult<Nothing>()
    data class FinalResult<out T>(val responseWrapper: ResponseWrapper<T>) : ResponseResult<T>()

}
