/*
 * Holds a wallet payment outcome: order id, button label, status text and icon, and optional card
 * links.
 */
package walletpayment

import bg.telenor.mytelenor.ws.beans.CacheableResponse
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard

data class ExecuteWalletResult(
    var orderId: String,
    var confirmBtnLabel: String,
    var paymentStatusText: String,
    var paymentStatusIcon: String,
    var links: List<PaymentCard>?) : CacheableResponse()
