package com.syneto.piceamobilesdk.diagnostics.hardwareButton.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

/**
 * Options of the hardware button test, built like SensorTestOptions: a timeout out of 1..300 falls back to the
 * default.
 */
@Keep
data class HWButtonTestOptions(
    @SerializedName("timeout")
    private val timeoutValue: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_HARDWARE_BUTTON_TEST,
    @SerializedName("buttons")
    val buttons: List<HWButton> = emptyList(),
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    val timeout: Int
        get() = if (1 > timeoutValue || timeoutValue > TIMEOUT_MAX) TIMEOUT_DEFAULT else timeoutValue

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeoutValue)
        testCase.writeToParcel(out, flags)
        out.writeInt(buttons.size)
        buttons.forEach { out.writeString(it.name) }
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    companion object {
        const val TIMEOUT_DEFAULT = 30
        private const val TIMEOUT_MAX = 300

        @JvmField
        val CREATOR: Parcelable.Creator<HWButtonTestOptions> =
            object : Parcelable.Creator<HWButtonTestOptions> {
                override fun createFromParcel(parcel: Parcel): HWButtonTestOptions {
                    val timeout = parcel.readInt()
                    val testCase = TestCase.CREATOR.createFromParcel(parcel)
                    val buttons = List(parcel.readInt()) { HWButton.valueOf(parcel.readString()!!) }
                    val stopOnFailure = parcel.readInt() != 0
                    return HWButtonTestOptions(timeout, testCase, buttons, stopOnFailure)
                }

                override fun newArray(size: Int): Array<HWButtonTestOptions?> = arrayOfNulls(size)
            }
    }
}
