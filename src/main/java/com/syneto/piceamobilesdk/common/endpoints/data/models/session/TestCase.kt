/*
 * Carries one test case's state and result, mapped by Gson to snake_case JSON keys. caseId,
 * duration, errorCode, status and timestamp have no defaults and are non-null, so Kotlin callers
 * must supply them. Every other property is nullable and defaults to null.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * solutions is typed List<Any>, so Gson fills it with generic values such as maps, strings and
 * doubles rather than a model class. timestamp is kept as a raw string.
 */
@ExcludeGenerated
@Keep
data class TestCase(
    @field:SerializedName("case_id")
    val caseId: Int,
    @field:SerializedName("data")
    val `data`: List<Data>? = null,
    @field:SerializedName("duration")
    val duration: Int,
    @field:SerializedName("error_code")
    val errorCode: Int,
    @field:SerializedName("error_message")
    val errorMessage: String? = null,
    @field:SerializedName("estimate")
    val estimate: Int? = null,
    @field:SerializedName("issues")
    val issues: List<Issue>? = null,
    @field:SerializedName("options")
    val options: OptionsX? = null,
    @field:SerializedName("progress")
    val progress: Int? = null,
    @field:SerializedName("result_msg")
    val resultMsg: String? = null,
    @field:SerializedName("result_source")
    val resultSource: Int? = null,
    @field:SerializedName("solutions")
    val solutions: List<Any>? = null,
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("stop_on_failure")
    val stopOnFailure: Boolean? = null,
    @field:SerializedName("timestamp")
    val timestamp: String
)
