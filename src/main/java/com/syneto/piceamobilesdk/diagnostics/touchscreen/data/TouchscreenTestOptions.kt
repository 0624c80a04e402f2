/*
 * Holds the touchscreen test's tunable settings as one immutable value that Gson can fill from
 * JSON and Android can pass as a parcel. Each field maps to the JSON key in its SerializedName.
 * The Kotlin defaults apply when an instance is built in code.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TouchscreenTestOptions(
    @SerializedName("treesCount") val treesCount: Int = 3,
    @SerializedName("cleanPercentage") val cleanPercentage: Int = 95,
    @SerializedName("cleanWidth") val cleanWidth: Int = 73,
    @SerializedName("logoSize") val logoSize: Int? = null,
    @SerializedName("logoId") val logoId: Int = R.drawable.ic_touch_winning_symbol,
    @SerializedName("timeout") val timeout: Int = 10,
    @SerializedName("failureCount") val failureCount: Int = 1,
    @SerializedName("testCase") override val testCase: TestCase = TestCase.TC_DISPLAY_TOUCH,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions()
