/*
 * Holds the options for a sensors test run, read from JSON under the SerializedName keys and
 * passed between components as a Parcelable. getTimeout bounds the stored timeout. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order: timeout, test case, sensor count,
 * each sensor name, then stopOnFailure as an int.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
data class  SensorTestOptions (
    @SerializedName("timeout")
    private val timeout: Int = TIMEOUT_DEFAULT,
    @SerializedName("testCase")
    override val testCase: TestCase = TestCase.TC_SENSORS_TEST,
    @SerializedName("sensors")
    val sensors: List<Sensor> = emptyList(),
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false

) : TestCaseOptions() {
    /**
     * Upper bound used by getTimeout; it is an instance property, not part of the companion.
     */
    private val TIMEOUT_MAX = 300

    fun getTimeout(): Int {
        // Values outside 1..300 fall back to the default: 0 or 301 give 30, while 300 is returned
        // as is.
        return if (1 > timeout || timeout > TIMEOUT_MAX) {
            TIMEOUT_DEFAULT
        } else {
            timeout
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The raw timeout is written, so an out-of-range value survives the parcel and is bounded
        // again by getTimeout.
        out.writeInt(timeout)
        testCase.writeToParcel(out, flags)
        out.writeInt(sensors.size)
        sensors.forEach {
            // Sensors are stored by enum name and rebuilt with Sensor.valueOf on read.
            out.writeString(
                it.name
            )
        }
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    companion object {

        val TIMEOUT_DEFAULT = 30

        @JvmField
        val CREATOR: Parcelable.Creator<SensorTestOptions> =
            object : Parcelable.Creator<SensorTestOptions> {
                override fun createFromParcel(parcel: Parcel): SensorTestOptions {
                    val timeout = parcel.readInt()
                    val testCase = TestCase.CREATOR.createFromParcel(parcel)
                    val sensorsSize = parcel.readInt()
                    val sensors = ArrayList<Sensor>(sensorsSize)
                    // valueOf throws for a name that is not a Sensor constant, and the !! throws
                    // on a null string.
                    for (i in 0 until sensorsSize) {
                        sensors.add(
                            Sensor.valueOf(
                                parcel.readString()!!
                            )
                        )
                    }
                    // Any nonzero int reads as true, which matches the 1/0 written by
                    // writeToParcel.
                    val stopOnFailure = parcel.readInt() != 0
                    return SensorTestOptions(
                        timeout, testCase, sensors, stopOnFailure
                    )
                }

                override fun newArray(size: Int): Array<SensorTestOptions?> = arrayOfNulls(size)
            }
    }
}
