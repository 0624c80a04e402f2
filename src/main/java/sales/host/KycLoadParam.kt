/*
 * Holds one named, typed string value, passed in the kycLoadParams list of
 * SalesSdkHostListener.startKYC.
 */
package sales.host

data class KycLoadParam (
        val name: String,
        val value: String,
        val type: String
)
