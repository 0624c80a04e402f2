package com.syneto.piceamobilesdk.license.repo

import com.syneto.piceamobilesdk.common.endpoints.data.api.LicenceEndpoint
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Customer
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.CustomerResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductFeatures
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductValidationResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponseHelper
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.flow.dto.ErrorKind

/**
 * Main license repository implementation that handles license validation and management.
 */
internal class MainLicenceRepo(private val api: LicenceEndpoint) : LicenseRepo {

    /**
     *  Fetch [CustomerResponse] from the backend
     * @param customer the customer object with the request details.
     * @return PiceaResponse<CustomerResponse>
     */
    override suspend fun getCustomer(customer: Customer): PiceaResponse<CustomerResponse> {
        // Code -2 marks input rejected before any network call; null and "" are both rejected.
        if (customer.customerId.isNullOrEmpty()) {
            return PiceaResponse.PiceaError("Empty credentials customer ID", -2)
        }

        return try {
            val nwResponse = api.getCustomer(customer)
            Log.debugOnly("getCustomer response: $nwResponse")

            // The status comes from the parsed body and is null when there is no body;
            // responseGenerator receives that null alongside the raw response.
            val statusCode = nwResponse.body()?.status
            PiceaResponseHelper.responseGenerator(nwResponse, statusCode)
        } catch (e: Exception) {
            Log.e("getCustomer failed", e)
            // Code -1 marks a failure during the call itself, such as a network or parsing
            // exception, with the cause only in the log.
            PiceaResponse.PiceaError(ErrorKind.errorResponse.label, -1)
        }
    }


    /**
     *  Fetch [ProductFeatures] from the backend
     * @param product the product object with the request details.
     * @return PiceaResponse<ProductFeatures>
     */
    override suspend fun getFeatures(product: Product): PiceaResponse<ProductFeatures> {
        // Same -2 rule as getCustomer: a null or empty product ID never reaches the backend.
        if (product.productId.isNullOrEmpty()) {
            return PiceaResponse.PiceaError("Empty Product Id", -2)
        }

        return try {
            val nwResponse = api.getProductFeatures(product)
            Log.debugOnly("getFeatures response: $nwResponse")

            val statusCode = nwResponse.body()?.status
            PiceaResponseHelper.responseGenerator(nwResponse, statusCode)

        } catch (e: Exception) {
            Log.e("getFeatures failed", e)
            PiceaResponse.PiceaError(ErrorKind.errorResponse.label, -1)
        }
    }

    /**
     *  Fetch [ProductValidationResponse] from the backend
     * @param product the product object with the request details.
     * @return PiceaResponse<ProductValidationResponse>
     */
    override suspend fun getProduct(product: Product): PiceaResponse<ProductValidationResponse> {
        return try {
            val nwResponse = api.getProduct(product)
            Log.debugOnly("getProduct response: $nwResponse")

            val statusCode = nwResponse.body()?.status
            PiceaResponseHelper.responseGenerator(nwResponse, statusCode)

        } catch (e: Exception) {
            Log.e("getProduct failed", e)
            // Unlike getCustomer and getFeatures, a thrown exception here yields UnknownError
            // rather than PiceaError, so callers matching on the error type see a different case.
            PiceaResponse.UnknownError(ErrorKind.errorResponse.label, -1)
        }
    }

    /**
     * Runs a stolen check for the given product.
     * @param product the product object with the request details.
     * @return the check results, or null if the request failed.
     */
    override suspend fun getStolenCheck(product: Product): List<GSMAStolenCheckResult>? {
        return try {
            val nwResponse = api.stolenCheck(product)
            Log.debugOnly("getStolenCheck response: $nwResponse")
            // A non-success status, a missing body and a thrown exception all yield null, so
            // callers cannot tell them apart.
            if (nwResponse.isSuccessful()) {
                nwResponse.body()?.results
            } else null
        } catch (e: Exception) {
            Log.e("getStolenCheck failed", e)
            null
        }
    }

    companion object {
        private const val TAG = "MainLicenceRepo"
    }

}
