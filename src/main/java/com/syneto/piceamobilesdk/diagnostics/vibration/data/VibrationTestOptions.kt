/*
 * Holds the options for a vibration test case: a stored timeout, the test case constant and a
 * stop-on-failure flag, with the Gson JSON names set by the annotations. Callers read the timeout
 * through getTimeout, which replaces values out of range with the default. writeToParcel and the
 * nested Creator must handle the fields in the same order: timeout, then test case, then the flag.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
data class VibrationTestOptions(
    @SerializedName("timeout")
    private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_VIBRATE,
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    private val TIMEOUT_MAX: Int = 300

    // Falls back to the default when the configured timeout is outside 1..TIMEOUT_MAX
    fun getTimeout(): Int {
        // For example, a stored timeout of 0 or 301 returns 30, while 1 and 300 are returned as
        // stored.
        return if (timeout !in 1..TIMEOUT_MAX) {
            TIMEOUT_DEFAULT
        } else {
            timeout
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeout)
        // The test case writes its own data here, and createFromParcel reads it back through
        // TestCase.CREATOR at the same position.
        testCase.writeToParcel(parcel, flags)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (stopOnFailure) 1 else 0)
    }

    class Creator : Parcelable.Creator<VibrationTestOptions> {
        /**
         * The stored timeout is read back unchanged, so an out-of-range value still reaches
         * getTimeout after parcelling.
         */
        override fun createFromParcel(parcel: Parcel): VibrationTestOptions {
            return VibrationTestOptions(
                timeout = parcel.readInt(),
                testCase = TestCase.CREATOR.createFromParcel(parcel),
                stopOnFailure = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VibrationTestOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        val TIMEOUT_DEFAULT = 30

        @JvmField
        val CREATOR: Parcelable.Creator<VibrationTestOptions> = Creator()
    }
}
