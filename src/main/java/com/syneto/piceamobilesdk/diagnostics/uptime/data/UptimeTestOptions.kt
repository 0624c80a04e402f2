/*
 * Holds the uptime warning limit in hours, read from JSON under the Gson key names and passed
 * between components as a Parcelable. The default of 336 hours is 14 days.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
data class UptimeTestOptions(
    @SerializedName("uptime_warning_limit")
    val uptimeLimitInHours: Int = 336,
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_UPTIME

) : TestCaseOptions() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the limit first, then lets TestCase write itself, and createFromParcel must read them
     * back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(uptimeLimitInHours)
            testCase.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UptimeTestOptions> {
        override fun createFromParcel(parcel: Parcel): UptimeTestOptions {
            return UptimeTestOptions(
                parcel.readInt(),
                TestCase.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<out UptimeTestOptions?> {
            return arrayOfNulls(size)
        }

    }

}
