/*
 * Reply model pairing a non-null Customer under the key customer with an integer status.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
data class CustomerResponse(
    @SerializedName("customer")
    val customer: Customer,
    @SerializedName("status")
    val status: Int
)
