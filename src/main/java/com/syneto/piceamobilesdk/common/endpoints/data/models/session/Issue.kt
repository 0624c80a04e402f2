package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * An issue found by a test case or a check, as the report sends it.
 */
@ExcludeGenerated
@Keep
data class Issue(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("severity")
    val severity: Int? = null,
)
