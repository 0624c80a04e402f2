/*
 * Holds the list read from the JSON key app_features, one AppFeature per entry.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.license

import com.google.gson.annotations.SerializedName

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
data class Feature(
    @SerializedName("app_features")
    val appFeatures: List<AppFeature>,
)
