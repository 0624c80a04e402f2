package com.syneto.piceamobilesdk.diagnostics.sleeptime.data

import android.os.Parcel
import android.os.Parcelable
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import com.google.gson.annotations.SerializedName

data class SleepTimeTestOptions(
    //Number of how much percentage Sleep Time affects the Total Up Time to issue warning. Default is 20%.
    @SerializedName("sleep_time_percentage_limit")
    val sleepTimePercentageLimit: Int = 20,
    //Up Time limit to consider if Sleep Time percentage limit should be used. Default is 24.
    @SerializedName("sleep_time_warning_uptime_limit")
    val sleepTimeWarningUptimeLimit: Long = 24L,

    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_SLEEPTIME
) : TestCaseOptions() {

    companion object CREATOR : Parcelable.Creator<SleepTimeTestOptions> {
        override fun createFromParcel(parcel: Parcel): SleepTimeTestOptions {
            // Reads must follow writeToParcel's order exactly: Int percentage limit, Long uptime
            // limit, then the TestCase's own parcel data. A change on either side must be mirrored
            // on the other.
            return SleepTimeTestOptions(
                sleepTimePercentageLimit = parcel.readInt(),
                sleepTimeWarningUptimeLimit = parcel.readLong(),
                testCase = TestCase.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SleepTimeTestOptions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TestCase writes itself last, so createFromParcel reads it only after both numeric fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sleepTimePercentageLimit)
        out.writeLong(sleepTimeWarningUptimeLimit)
        testCase.writeToParcel(out, flags)
    }
}
