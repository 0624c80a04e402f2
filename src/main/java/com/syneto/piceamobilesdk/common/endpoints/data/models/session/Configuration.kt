/*
 * Holds the session's cases and checks as two required lists, both typed as Case with an id and
 * optional options.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated
data class Configuration(
    @SerializedName("cases") val cases: List<Case>,
    @SerializedName("checks") val checks: List<Case>
)
