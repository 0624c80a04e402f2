/*
 * Wraps the licence backend for a single product ID. generateLicenseToken fetches a validation
 * token through a lazily built validation service and, when the token is non-empty, builds a
 * token-bearing licence endpoint and the repository on top of it. Every other method dereferences
 * that repository with !!, so generateLicenseToken must have returned true before any of them is
 * called. Each query wraps its input in a Customer or Product request model, calls the repository,
 * and maps the PiceaResponse variant to a nullable value or a ProductStatus.
 */
package com.syneto.piceamobilesdk.license

import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.common.endpoints.EndpointService
import com.syneto.piceamobilesdk.common.endpoints.data.api.LicenceEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.api.ValidationEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationInfo
import com.syneto.piceamobilesdk.common.endpoints.data.models.data.ValidationToken
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Customer
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.CustomerResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Feature
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductFeatures
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductValidationResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.validation.DefaultValidationService
import com.syneto.piceamobilesdk.common.validation.ValidationService
import com.syneto.piceamobilesdk.license.repo.LicenseRepo
import com.syneto.piceamobilesdk.license.repo.MainLicenceRepo
import com.syneto.piceamobilesdk.license.statuses.ProductStatus

/**
 * LicenceService implementation class
 */
class DefaultLicenceService(private val productId: String) : LicenceService {
    companion object {
        const val CLASS_NAME = "DefaultLicenceService"
    }

    // MARK: - Properties

    private var licenceRepo: LicenseRepo? = null

    /**
     * Validation service used to retrieve the license token used in the endpoint service
     */
    private val validationService: ValidationService by lazy {
        // Built on first access, so PiceaMobileSDK.baseURL is read at that moment rather than when
        // this service is constructed.
        DefaultValidationService(
            EndpointService.getEndpointService(ValidationEndpoint::class.java, PiceaMobileSDK.baseURL),
            ValidationInfo.getLicenceType()
        )
    }

    // MARK: - Licence Service Methods

    override suspend fun generateLicenseToken(): Boolean {
        // Receive the token
        val tokenResponse = validationService.getValidationToken()
        // Retrieve the token from the response
        val token = tokenResponse.data?.let {
            (it as ValidationToken).token
        } ?: ""

        // A response with no data and a token that is null both collapse to the empty string, so
        // both reach the false branch and leave licenceRepo as it was.
        if (token.isNotEmpty()) {
            // Create the specific service using the token
            val service = EndpointService.getEndpointService(LicenceEndpoint::class.java, token, PiceaMobileSDK.baseURL)

            // Create the license repo based on the service
            licenceRepo = MainLicenceRepo(service)
            // Calling again with a fresh token replaces the repository, so later queries use the
            // newer token.
            return true
        } else {
            Log.d("MainSessionService", "initEndpointService: Service token empty")
            return false
        }
    }

    /**
     * An empty customerId returns null before the repository is touched.
     */
    override suspend fun getCustomerName(customerId: String): String? {
        // Interrupt if no data
        if (customerId.isEmpty()) { return null }

        // Create the param to send in the request
        val customer = Customer(customerId = customerId)
        val response = licenceRepo!!.getCustomer(customer)
        val customerName = when (response) {
            is PiceaResponse.PiceaSuccess -> {
                // A success with no payload, or with a customer that has no name, also yields
                // null, so callers cannot tell a failed request from a missing name.
                response.data?.let {
                    (it as CustomerResponse).customer?.name
                }
            }
            is PiceaResponse.PiceaError,
            is PiceaResponse.PiceaError2,
            is PiceaResponse.UnknownError -> null
        }

        return customerName
    }

    override suspend fun getProductFeatures(): List<Feature>? {
        // Create the param to send in the request
        val product = Product(productId = productId)
        val response = licenceRepo!!.getFeatures(product)
        val features = when (response) {
            is PiceaResponse.PiceaSuccess -> {
                // As with the customer lookup, null means either an error response or a success
                // whose payload or feature list is absent.
                response.data?.let {
                    (it as ProductFeatures).features
                }
            }
            is PiceaResponse.PiceaError,
            is PiceaResponse.PiceaError2,
            is PiceaResponse.UnknownError -> null
        }

        return features
    }

    override suspend fun getProductStatus(): ProductStatus {
        // Create the param to send in the request
        val product = Product(productId = productId)
        val response = licenceRepo!!.getProduct(product)
        // UNKNOWN comes only from UnknownError; both PiceaError variants are reported as NOK.
        val status = when (response) {
            is PiceaResponse.PiceaSuccess -> {
                response.data?.let {
                    // Comparison is case-insensitive, so "OK" and "Ok" both give OK. Any other
                    // value, including a missing product or status (null), falls to else and gives
                    // NOK.
                    when ((it as ProductValidationResponse).product?.productStatus?.lowercase()) {
                        "ok" -> ProductStatus.OK
                        else -> ProductStatus.NOK
                    }
                } ?: run {
                    // A success without a payload counts as NOK rather than UNKNOWN.
                    ProductStatus.NOK
                }
            }
            is PiceaResponse.UnknownError -> ProductStatus.UNKNOWN
            is PiceaResponse.PiceaError,
            is PiceaResponse.PiceaError2 -> ProductStatus.NOK
        }

        return status
    }

    /**
     * The activation code is sent in the request's imei2 field. An empty IMEI returns an empty
     * list without a request, and the repository's results are returned as they are.
     */
    override suspend fun stolenDeviceCheck(imei: String, activationCode: String?): List<GSMAStolenCheckResult> {
        // Interrupt if no data
        if (imei.isEmpty()) { return emptyList() }

        // Create the param to send in the request
        val product = Product(
            productId = productId,
            imei = imei,
            imei2 = activationCode
        )
        // Stolen check request
        val checkResults = licenceRepo!!.getStolenCheck(product)

        return checkResults
    }
}
