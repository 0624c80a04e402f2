/*
 * Receives a token refresh outcome: one success path and two distinct failure paths, each
 * nullable.
 */
package esim.hostbridge

import errors.ApiError
import errors.ServerError
import auth.TokenResponse

interface TokenRefreshCallback {
  fun onTokenRefreshError(error: ApiError?)

  fun onTokenRefreshSuccess(response: TokenResponse?)

  fun onTokenRefreshFailure(error: ServerError?)
}
