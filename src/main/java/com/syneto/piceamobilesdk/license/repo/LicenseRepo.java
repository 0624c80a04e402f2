/*
 * Declares four license lookups, each taking a Product or Customer model plus a Continuation, in
 * the Kotlin suspend-function form that returns Object. Three of them wrap their payload in
 * PiceaResponse, while getStolenCheck hands back its list of GSMAStolenCheckResult directly.
 */
package com.syneto.piceamobilesdk.license.repo;

public abstract interface LicenseRepo {
    public abstract Object getFeatures(@org.jetbrains.annotations.NotNull()
    com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product product, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse<com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductFeatures>> continuation);
    
    public abstract Object getProduct(@org.jetbrains.annotations.NotNull()
    com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product product, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse<com.syneto.piceamobilesdk.common.endpoints.data.models.license.ProductValidationResponse>> continuation);
    
    /**
     * Unlike the other three methods, there is no PiceaResponse wrapper here, so callers receive
     * the bare list with no response envelope to inspect.
     */
    public abstract Object getStolenCheck(@org.jetbrains.annotations.NotNull()
    com.syneto.piceamobilesdk.common.endpoints.data.models.license.Product product, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super java.util.List<com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult>> continuation);
    
    /**
     * The parameter is named customerId but is typed as the Customer model, not an id string.
     */
    public abstract Object getCustomer(@org.jetbrains.annotations.NotNull()
    com.syneto.piceamobilesdk.common.endpoints.data.models.license.Customer customerId, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse<com.syneto.piceamobilesdk.common.endpoints.data.models.license.CustomerResponse>> continuation);
}
