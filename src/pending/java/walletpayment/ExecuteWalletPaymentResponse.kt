package walletpayment

import auth.AuthStatusResponse
import caching.ResultInfo as TimedResponse

data class ExecuteWalletPaymentResponse(var result: ExecuteWalletResult) : AuthStatusResponse(), TimedResponse {
    /**
     * Timestamps come from the wrapped result, so replacing result changes them.
     */
    override val createdTime: Long get() = result.createdTime
    override val updatedTime: Long get() = result.updatedTime
}
