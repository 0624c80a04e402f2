/*
 * Retrofit interface for the licence service, marked internal so only this module can call it.
 * Every call is a JSON POST under the LICENSE path. Three of the four calls send the same Product
 * body and get a different reply type back, so the path alone decides what the server checks.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.api

import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Customer
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.CustomerResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductFeatures
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductValidationResponse
import com.syneto.piceamobilesdk.common.endpoints.data.models.license.StolenCheck
import com.syneto.piceamobilesdk.common.endpoints.utils.ServiceType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Methods to query the Licence Service API
 */
internal interface LicenceEndpoint {
    /**
     * Posts a Customer and receives a CustomerResponse.
     */
    @POST(ServiceType.LICENSE + "/customer")
    @Headers("Content-Type: application/json")
    suspend fun getCustomer(@Body customer: Customer): Response<CustomerResponse>

    /**
     * Fetches the features of the given product.
     */
    @POST(ServiceType.LICENSE + "/product/features")
    @Headers("Content-Type: application/json")
    suspend fun getProductFeatures(@Body product: Product): Response<ProductFeatures>

    /**
     * Posts a Product to the product path and gets back a validation result.
     */
    @POST(ServiceType.LICENSE + "/product")
    @Headers("Content-Type: application/json")
    suspend fun getProduct(@Body product: Product): Response<ProductValidationResponse>

    /**
     * Uses the same Product body as the calls above, this time posted to stolen_check.
     */
    @POST(ServiceType.LICENSE + "/stolen_check")
    @Headers("Content-Type: application/json")
    suspend fun stolenCheck(@Body product: Product): Response<StolenCheck>
}
