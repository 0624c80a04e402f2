/*
 * Holds the options for the Wi-Fi test case, readable from JSON through the Gson names and passed
 * between components as a Parcelable. The raw timeout is kept and parcelled as given, and only
 * getTimeout replaces an out-of-range value with the default.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import com.google.gson.annotations.SerializedName

@Keep
data
class WifiTestOptions(
    @SerializedName("timeout") private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase") override val testCase: TestCase = TestCase.TC_WIFI,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions() {
    private val TIMEOUT_MAX = 300

    /**
     * Values outside 1..300 give 30: 0 or 301 return 30, while 120 stays 120.
     */
    fun getTimeout(): Int =
        if (timeout < 1 || timeout > TIMEOUT_MAX) TIMEOUT_DEFAULT else timeout

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: timeout, then the TestCase through its own
     * writeToParcel, then the flag as an int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeout)
        testCase.writeToParcel(out, flags)
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    companion object {
        val TIMEOUT_DEFAULT = 30

        @JvmField
        val CREATOR: Parcelable.Creator<WifiTestOptions> =
            object : Parcelable.Creator<WifiTestOptions> {
                override fun createFromParcel(parcel: Parcel) = WifiTestOptions(
                    parcel.readInt(), TestCase.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<WifiTestOptions?> = arrayOfNulls(size)
            }
    }

}
