/*
 * Single feature entry read from the JSON key feature_id, declared as a non-null String.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
data class AppFeature(
    @SerializedName("feature_id")
    val featureId: String,
)
