package com.syneto.piceamobilesdk.diagnostics.sound.microphone.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

/**
 * Microphone TestCase options
 *
 * the following fields contain the default values: totalNumberCount, failureCount and timeout
 * 
 * @param [totalNumberCount] total number of sounds played to mic (possible values: 1, 2, 3, 4 and 5)
 * @param [failureCount] limit of failures before stopping testcase failure (possible values: 1, 2, 3, 4 and 5)
 * @param [timeout] timeout of testcase (seconds) (possible values: 1 to 30)
 * @param [stopOnFailure] Stop test on failure
 */


@Keep
data class MicTestOptions(
    @SerializedName("totalNumberCount") private val totalNumberCount: Int = TOTAL_NUMBER_COUNT_DEFAULT,
    @SerializedName("failureCount") private val failureCount: Int = FAILURE_COUNT_DEFAULT,
    @SerializedName("timeout") private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase") override val testCase: TestCase = TestCase.TC_ML_POWERED_MICROPHONE,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions() {
    /**
     * Each getter accepts values from 1 up to its maximum and otherwise returns the default, e.g.
     * a totalNumberCount of 0 or 6 gives 3.
     */
    private val TOTAL_NUMBER_COUNT_MAX = 5
    private val FAILURE_COUNT_MAX = 5
    private val TIMEOUT_MAX = 30

    // Out-of-range values fall back to the defaults
    fun getTotalNumberCount(): Int =
        if (totalNumberCount in 1..TOTAL_NUMBER_COUNT_MAX) totalNumberCount else TOTAL_NUMBER_COUNT_DEFAULT

    fun getFailureCount(): Int =
        if (failureCount in 1..FAILURE_COUNT_MAX) failureCount else FAILURE_COUNT_DEFAULT

    /**
     * A timeout of 45 or 0 seconds gives the default of 30.
     */
    fun getTimeout(): Int =
        if (timeout in 1..TIMEOUT_MAX) timeout else TIMEOUT_DEFAULT

    companion object {
        const val TOTAL_NUMBER_COUNT_DEFAULT = 3
        const val FAILURE_COUNT_DEFAULT = 1
        const val TIMEOUT_DEFAULT = 30

        @JvmField
        val CREATOR: Parcelable.Creator<MicTestOptions> = object : Parcelable.Creator<MicTestOptions> {
            // Fields must be read in exactly the order writeToParcel writes them, or the values
            // shift into the wrong fields.
            override fun createFromParcel(parcel: Parcel): MicTestOptions {
                return MicTestOptions(
                    totalNumberCount = parcel.readInt(),
                    failureCount = parcel.readInt(),
                    timeout = parcel.readInt(),
                    testCase = TestCase.CREATOR.createFromParcel(parcel),
                    stopOnFailure = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MicTestOptions?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Raw values are written unclamped, and the getters apply the range checks after reading.
     * stopOnFailure is stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalNumberCount)
        out.writeInt(failureCount)
        out.writeInt(timeout)
        testCase.writeToParcel(out, flags)
        out.writeInt(if (stopOnFailure) 1 else 0)
    }
}
