/*
 * Host-side eSIM operations the listener delegates to: availability, compatibility, installation,
 * token refresh.
 */
package esim.hostbridge

interface SalesManagerESimCallback {
  val isEsimAvailable: Boolean

  fun isDeviceCompatible(): Boolean

  fun startEsimInstallation(activationCode: String, callback: StringCallback)

  fun refreshAccessToken(refreshToken: String, callback: TokenRefreshCallback)
}
