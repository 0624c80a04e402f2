package app.config

/**
 * The Google Pay settings the backend hands out with the wallet payment's service configuration.
 * Nothing can be paid with Google Pay before configure has run.
 */
object PaymentConfig {

    var allowedCardNetworks: List<String> = emptyList()
        private set
    var allowedCardAuthMethods: List<String> = emptyList()
        private set
    var countryCode: String? = null
        private set
    var currencyCode: String? = null
        private set
    var gateway: String? = null
        private set
    var gatewayMerchantId: String? = null
        private set
    var merchantName: String? = null
        private set

    val isConfigured: Boolean
        get() = gateway != null && gatewayMerchantId != null

    fun configure(
        allowedCardNetworks: List<String>,
        allowedCardAuthMethods: List<String>,
        countryCode: String,
        currencyCode: String,
        gateway: String,
        gatewayMerchantId: String,
        merchantName: String
    ) {
        this.allowedCardNetworks = allowedCardNetworks
        this.allowedCardAuthMethods = allowedCardAuthMethods
        this.countryCode = countryCode
        this.currencyCode = currencyCode
        this.gateway = gateway
        this.gatewayMerchantId = gatewayMerchantId
        this.merchantName = merchantName
    }
}
