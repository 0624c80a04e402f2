package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * id is required; options is mutable and may be assigned later.
 */
@Keep
@ExcludeGenerated
data class Case (
    @c_2("id")
    val id: Int,
    @c_2("options")
    var options: Options? = null
)
