package esim.hostbridge

import network.ApiError
import network.ServerError
import auth.TokenResponse

interface TokenRefreshCallback {
  fun onTokenRefreshError(error: ApiError?)

  fun onTokenRefreshSuccess(response: TokenResponse?)

  fun onTokenRefreshFailure(error: ServerError?)
}
