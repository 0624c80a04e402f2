/*
 * Customer record with optional customer_id and name; both default to null, and @Keep retains the
 * class under code shrinking.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated
data class Customer(
    @SerializedName("customer_id")
    val customerId: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
