/*
 * Gson-mapped case entry: a required integer id plus optional options that, unlike the id, can be
 * reassigned after parsing.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated
data class Case (
    @SerializedName("id")
    val id: Int,
    @SerializedName("options")
    var options: Options? = null
)
