/*
 * Gson-mapped product record with a status, an id and up to two IMEIs, all optional strings.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Each field defaults to null, so any key absent from the JSON leaves that property null.
 */
@ExcludeGenerated
@Keep
data class Product(
    @field:c_2("product_status") val productStatus: String? = null,
    @field:c_2("product_id") val productId: String? = null,
    @field:c_2("imei") val imei: String? = null,
    @field:c_2("imei2") val imei2: String? = null
)
