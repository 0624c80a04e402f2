/*
 * Holds the settings for the software update test case. It is Parcelable so it can travel in a
 * Bundle, and Gson-mapped by the given JSON keys. The raw timeout stays private, so callers read
 * it through getTimeout.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui

import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class SoftwareUpdateTestOptions(
    @SerializedName("timeout") private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase") override val testCase: TestCase = TestCase.TC_SOFTWARE_UPDATES,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    /**
     * Upper bound of accepted timeouts: 300 is returned as is, while 301 or 0 make getTimeout
     * return TIMEOUT_DEFAULT (30).
     */
    private val TIMEOUT_MAX = 300

    // Falls back to the default when the configured value lies outside 1..TIMEOUT_MAX
    fun getTimeout(): Int = if (1 <= timeout && timeout <= TIMEOUT_MAX) {
        timeout
    } else {
        TIMEOUT_DEFAULT
    }

    companion object {
        val TIMEOUT_DEFAULT = 30
    }
}
