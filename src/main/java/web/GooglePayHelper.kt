/*
 * Builds the JSON requests Google Pay expects and the client that sends them, all from
 * PaymentConfig values read at call time. getIsReadyToPayJson and getAllowedPaymentMethods
 * describe the card method without tokenization, for the readiness check and the button.
 * getPaymentDataRequestJson adds the gateway tokenization and the transaction total for the actual
 * charge. Every request starts from the same API version header.
 */
package web

import android.content.Context
import app.config.PaymentConfig
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the Google Pay requests (API version 2) from the payment settings in PaymentConfig.
 */
object GooglePayHelper {

    /**
     * The production environment is fixed here, so every client works against live Google Pay.
     */
    fun createPaymentsClient(context: Context): PaymentsClient =
        Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )

    fun getMerchantId(): String? = PaymentConfig.gatewayMerchantId

    /**
     * The card payment method as the pay button and the readiness check describe it.
     */
    fun getAllowedPaymentMethods(): JSONArray = JSONArray().put(cardPaymentMethod(false))

    /**
     * Null until the backend has configured Google Pay.
     */
    fun getIsReadyToPayJson(): JSONObject? {
        // Without configuration no request is built, and callers receive null instead of a request
        // with empty fields.
        if (!PaymentConfig.isConfigured) {
            return null
        }
        // The readiness check only needs the card method's auth methods and networks, so
        // tokenization is left out.
        return baseRequest().put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(false)))
    }

    /**
     * The price is stored as given in totalPrice, and the FINAL status marks it as the amount to
     * charge.
     */
    fun getPaymentDataRequestJson(price: String): JSONObject =
        baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod(true)))
            .put(
                "transactionInfo", JSONObject()
                    .put("totalPrice", price)
                    .put("totalPriceStatus", "FINAL")
                    .put("countryCode", PaymentConfig.countryCode)
                    .put("currencyCode", PaymentConfig.currencyCode)
            )
            .put("merchantInfo", JSONObject().put("merchantName", PaymentConfig.merchantName))

    /**
     * A fresh object on each call, so requests never share or change each other's fields.
     */
    private fun baseRequest(): JSONObject = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    private fun cardPaymentMethod(withTokenization: Boolean): JSONObject {
        val method = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray(PaymentConfig.allowedCardAuthMethods))
                    .put("allowedCardNetworks", JSONArray(PaymentConfig.allowedCardNetworks))
            )
        if (withTokenization) {
            // Only the payment request carries the gateway and merchant id that the token is made
            // for. With org.json, a null gatewayMerchantId removes that key instead of storing
            // null.
            method.put(
                "tokenizationSpecification", JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put(
                        "parameters", JSONObject()
                            .put("gateway", PaymentConfig.gateway)
                            .put("gatewayMerchantId", PaymentConfig.gatewayMerchantId)
                    )
            )
        }
        return method
    }
}
