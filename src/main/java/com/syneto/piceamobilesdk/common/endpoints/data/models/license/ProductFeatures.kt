/*
 * Internal Gson model pairing a list of Feature entries with an integer status code from the
 * response.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName as c_2
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
internal data class ProductFeatures(
    @field:c_2("features") val features: List<Feature>,
    @field:c_2("status") val status: Int
)
