/*
 * Maps one check result from JSON through Gson. Id, duration, error code, status and timestamp are
 * non-null types, while data, issues, solutions, options, progress and messages are nullable. Its
 * data entries use the Data model, and its options use OptionsX rather than the Options type held
 * by Case.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * solutions is List<Any>, so Gson keeps each element in its generic parsed form.
 */
@Keep
@ExcludeGenerated
data class Check(
    @SerializedName("check_id")
    val checkId: Int,
    @SerializedName("data") val data: List<Data>? = null,
    @SerializedName("duration") val duration: Long,
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("estimate") val estimate: Int? = null,
    @SerializedName("issues") val issues: List<Issue>? = null,
    @SerializedName("options") val options: OptionsX? = null,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("result_msg") val resultMsg: String? = null,
    @SerializedName("result_source") val resultSource: Int? = null,
    @SerializedName("solutions") val solutions: List<Any>? = null,
    @SerializedName("status") val status: Int,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean? = null,
    @SerializedName("timestamp") val timestamp: String
)
