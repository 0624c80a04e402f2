/*
 * Holds the settings for a multitouch test and moves them between processes as a Parcel. Gson maps
 * JSON keys such as "stop_on_failure" onto the fields, and a missing key keeps its default.
 * writeToParcel writes touches, timeout, the test case and the flag in that order. Creator reads
 * them back in the same order, so the two must change together.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
data class MultitouchTestOptions(

    /** Number of touches the test should wait (default 2) */
    @SerializedName("touches")
    val touches: Int = 2,

    /** Test timeout (default 30) */
    @SerializedName("timeout")
    val timeout: Int = 30,

    /**
     * Test case, defined in [TestCase] enum class (default [TestCase.TC_DISPLAY_MULTITOUCH])
     */
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_DISPLAY_MULTITOUCH,

    /** Stop the test on failure (default `false`) */
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false

) : TestCaseOptions() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(touches)
        out.writeInt(timeout)
        // Uses the enum's own Parcelable writer, which TestCase.CREATOR reverses on read.
        testCase.writeToParcel(out, flags)
        // The boolean is written as an int, 1 for true and 0 for false. On read, any non-zero
        // value becomes true.
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MultitouchTestOptions> {
        override fun createFromParcel(parcel: Parcel): MultitouchTestOptions {
            return MultitouchTestOptions(
                touches = parcel.readInt(),
                timeout = parcel.readInt(),
                testCase = TestCase.CREATOR.createFromParcel(parcel),
                stopOnFailure = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultitouchTestOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultitouchTestOptions> = Creator()
    }
}
