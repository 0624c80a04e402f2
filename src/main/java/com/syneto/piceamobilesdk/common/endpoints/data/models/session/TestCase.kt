package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * caseId, duration, errorCode, status and timestamp have no defaults and must always be supplied;
 * every other field may be absent or null.
 */
@ExcludeGenerated
@Keep
data class TestCase(
    @field:c_2("case_id")
    val caseId: Int,
    @field:c_2("data")
    val `data`: List<Data>? = null,
    @field:c_2("duration")
    val duration: Int,
    @field:c_2("error_code")
    val errorCode: Int,
    @field:c_2("error_message")
    val errorMessage: String? = null,
    @field:c_2("estimate")
    val estimate: Int? = null,
    @field:c_2("issues")
    val issues: List<Issue>? = null,
    @field:c_2("options")
    val options: OptionsX? = null,
    @field:c_2("progress")
    val progress: Int? = null,
    @field:c_2("result_msg")
    val resultMsg: String? = null,
    @field:c_2("result_source")
    val resultSource: Int? = null,
    @field:c_2("solutions")
    val solutions: List<Any>? = null,
    @field:c_2("status")
    val status: Int,
    @field:c_2("stop_on_failure")
    val stopOnFailure: Boolean? = null,
    @field:c_2("timestamp")
    val timestamp: String
)
