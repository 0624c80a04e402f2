/*
 * Wraps a wallet payment result and reads its cache and data validity times from it.
 */
package walletpayment

import auth.AuthStatusResponse
import caching.ResultInfo

data class ExecuteWalletPaymentResponse(var result: ExecuteWalletResult) : AuthStatusResponse(), ResultInfo {
    override fun getCacheValidityTime(): Long = result?.cacheValidityTime ?: 0
    override fun getDataValidityTime(): Long = result.dataValidityTime
}
