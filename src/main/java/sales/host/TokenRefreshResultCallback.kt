package sales.host

/**
 * Result of SalesSdkHostListener.getAccessToken: success carries the access token.
 */
interface TokenRefreshResultCallback {
    fun onSuccess(accessToken: String)

    fun onFailure()
}
