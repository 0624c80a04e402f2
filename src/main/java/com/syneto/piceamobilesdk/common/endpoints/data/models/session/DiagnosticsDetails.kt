/*
 * Gson model of a session's diagnostics block, read from snake_case keys: a type code, whether the
 * run stopped on failure, and its test cases.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build it through the no-argument constructor and keep
 * 3 or null for absent keys.
 */
@ExcludeGenerated
@Keep
data class DiagnosticsDetails(
    @SerializedName("diagnostics_type")
    val diagnosticsType: Int = 3,
    @SerializedName("stopped_on_failure")
    val stoppedOnFailure: Boolean? = null,
    @SerializedName("test_cases")
    val testCases: List<TestCase>? = null
)
