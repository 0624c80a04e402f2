/*
 * Holds the settings for a speaker test case, read from JSON through the Gson names on each field
 * and passed between Android components as a Parcel. The numberCount getter guards the raw count
 * before use. writeToParcel and Creator.createFromParcel must keep the same field order: count,
 * speaker type name, timeout, failure count, test case, then the stop flag as 0 or 1.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakerTestOptions(
    @SerializedName(value = "numbersCount") private val numbersCount: Int = NUMBERS_COUNT_DEFAULT,
    @SerializedName(value = "speakerType") val speakerType: SpeakerType,
    @SerializedName(value = "timeout") val timeout: Int = 120,
    @SerializedName(value = "failureCount") val failureCount: Int = 1,
    @SerializedName(value = "testCase") override val testCase: TestCase = TestCase.TC_ML_POWERED_LOUD_SPEAKER,
    @SerializedName(value = "stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    private val NUMBER_COUNT_MAX = 9

    // Falls back to the default when the configured count is outside 1..NUMBER_COUNT_MAX
    val numberCount: Int
        get() = if (numbersCount in 1..NUMBER_COUNT_MAX)
            numbersCount
        else
            NUMBERS_COUNT_DEFAULT

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The raw count is written, not numberCount, so an out-of-range value survives the round
        // trip and is clamped again only when numberCount is read.
        out.writeInt(numbersCount)
        out.writeString(speakerType.name)
        out.writeInt(timeout)
        out.writeInt(failureCount)
        // The test case writes its own fields here, and TestCase.CREATOR reads them back at the
        // same point in createFromParcel.
        testCase.writeToParcel(out, flags)
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    class Creator : Parcelable.Creator<SpeakerTestOptions> {
        override fun createFromParcel(parcel: Parcel): SpeakerTestOptions {
            return SpeakerTestOptions(
                numbersCount = parcel.readInt(),
                speakerType = SpeakerType.valueOf(parcel.readString()!!),
                timeout = parcel.readInt(),
                failureCount = parcel.readInt(),
                testCase = TestCase.CREATOR.createFromParcel(parcel),
                stopOnFailure = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SpeakerTestOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val NUMBERS_COUNT_DEFAULT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerTestOptions> = SpeakerTestOptions.Creator()
    }
}
