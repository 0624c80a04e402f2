package walletpayment

import auth.AuthStatusResponse
import caching.ResultInfo as TimedResponse

data class ExecuteWalletPaymentResponse(var result: ExecuteWalletResult) : AuthStatusResponse(), TimedResponse {
    /**
     * Timestamps come from the wrapped result, so replacing result changes them.
     */
    override fun getCacheValidityTime(): Long = result?.cacheValidityTime ?: 0
    override fun getDataValidityTime(): Long = result.dataValidityTime
}
