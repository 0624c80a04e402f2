/*
 * Holds the RAM test settings, with a default for each field and Gson names for JSON mapping, and
 * carries them across a Parcel. writeToParcel() writes the fields in a fixed order, and
 * CREATOR.createFromParcel() reads them back in that same order, so the two must change together.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
data class RamTestOptions(
    @SerializedName("ramPassLimitPercentage")
    val ramPassLimitPercentage: Int = 80,
    @SerializedName("timeout")
    private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_RAM,
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false,
) : TestCaseOptions() {
    companion object {
        val TIMEOUT_DEFAULT = 30
        @JvmField
        val CREATOR = object : Parcelable.Creator<RamTestOptions> {

            override fun createFromParcel(parcel: Parcel): RamTestOptions {
                return RamTestOptions(
                    ramPassLimitPercentage = parcel.readInt(),
                    timeout = parcel.readInt(),
                    testCase = TestCase.CREATOR.createFromParcel(parcel),
                    stopOnFailure = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RamTestOptions?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Upper bound used by getTimeout(): 0, negative values and anything above 300 give 30, while
     * 120 is returned unchanged.
     */
    private val TIMEOUT_MAX = 300

    // Out-of-range values fall back to the default timeout
    fun getTimeout(): Int = when (timeout) {
        in 1..TIMEOUT_MAX -> timeout
        else -> TIMEOUT_DEFAULT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ramPassLimitPercentage)
        out.writeInt(timeout)
        // TestCase writes its own fields between timeout and stopOnFailure, and TestCase.CREATOR
        // reads them back at that same position.
        testCase.writeToParcel(out, flags)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (stopOnFailure) 1 else 0)
    }


}
