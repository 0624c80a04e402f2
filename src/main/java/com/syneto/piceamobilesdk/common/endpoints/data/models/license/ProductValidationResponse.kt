/*
 * Internal Gson model wrapping a single Product together with an integer status code.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName as c_2
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
internal data class ProductValidationResponse(
    @field:c_2("product") val product: Product,
    @field:c_2("status") val status: Int
)
