/*
 * Describes a POST call to the executeWalletRechargePayment path, carrying a recharge amount, the
 * optional bMsisdn, wallet data and wallet status fields.
 */
package walletpayment

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ServiceRequest

data class ExecuteWalletRechargePaymentRequest(
    private val amount: Double,
    private val bMsisdn: String?,
    private val walletData: String?,
    private val walletType: String,
    private val walletStatusCode: String,
    private val walletStatusDescription: String
) : ServiceRequest() {
    override fun getPath() = "executeWalletRechargePayment"

    override fun getHttpMethod() = HttpMethod.POST
}
