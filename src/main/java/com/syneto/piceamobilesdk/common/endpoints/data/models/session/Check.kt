package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * checkId, duration, errorCode, status and timestamp have no defaults and must be given; every
 * other field is nullable and defaults to null.
 */
@Keep
@ExcludeGenerated
data class Check(
    @c_2("check_id")
    val checkId: Int,
    @c_2("data") val data: List<Data>? = null,
    @c_2("duration") val duration: Long,
    @c_2("error_code") val errorCode: Int,
    @c_2("error_message") val errorMessage: String? = null,
    @c_2("estimate") val estimate: Int? = null,
    @c_2("issues") val issues: List<Issue>? = null,
    @c_2("options") val options: OptionsX? = null,
    @c_2("progress") val progress: Int? = null,
    @c_2("result_msg") val resultMsg: String? = null,
    @c_2("result_source") val resultSource: Int? = null,
    @c_2("solutions") val solutions: List<Any>? = null,
    @c_2("status") val status: Int,
    @c_2("stop_on_failure") val stopOnFailure: Boolean? = null,
    @c_2("timestamp") val timestamp: String
)
