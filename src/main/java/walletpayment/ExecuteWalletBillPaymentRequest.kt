/*
 * Describes a POST call to the executeWalletBillPayment path, carrying a bill payment's amount,
 * optional account number, wallet data and wallet status fields.
 */
package walletpayment

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ServiceRequest

data class ExecuteWalletBillPaymentRequest(
    private val amount: Double,
    private val accountNumber: String?,
    private val walletData: String?,
    private val walletType: String,
    private val walletStatusCode: String,
    private val walletStatusDescription: String
) : ServiceRequest() {
    override fun getPath() = "executeWalletBillPayment"

    override fun getHttpMethod() = HttpMethod.POST
}
