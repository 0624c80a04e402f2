/*
 * Reports how a token refresh ended: onSuccess, or onFailure with an error message.
 */
package rendatra

interface TokenRefreshResultCallback {
    fun onSuccess()
    fun onFailure(errorMessage: String)
}
