package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * Both lists are required; checks holds Case entries, like cases.
 */
@Keep
@ExcludeGenerated
data class Configuration(
    @c_2("cases") val cases: List<Case>,
    @c_2("checks") val checks: List<Case>
)
