/*
 * Defines a parcelable UI state that pairs a sensor with its test state and an optional list of
 * issues. writeToParcel stores each enum by its name, and the nested Creator, exposed as CREATOR,
 * reads the values back in the same order.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

import android.os.Parcel
import android.os.Parcelable
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.diagnostics.sensors.data.Sensor

/**
 * The information on updating the ability to gauge sensor status
 * @property[sensor] Sensor identifier
 * @property[state] Sensor state
 * @property[testIssues] Sensor anomalies
 */
data class SensorsUiState(
    val sensor : Sensor,
    var state : SensorTestState = SensorTestState.INPROGRESS,
    var testIssues : List<TestCaseIssue>? = null
) :Parcelable{
    class Creator : Parcelable.Creator<SensorsUiState> {
        override fun createFromParcel(source: Parcel): SensorsUiState {
            // valueOf throws if the stored name is not a constant of the enum, and !! throws if
            // the string read back is null.
            val sensor = Sensor.valueOf(source.readString()!!)
            val state = SensorTestState.valueOf(source.readString()!!)
            // A leading 0 marks a null list. Otherwise a size follows, then that many names, which
            // matches the layout written by writeToParcel, so an empty list comes back empty
            // rather than null.
            val list: List<TestCaseIssue>? = if (source.readInt() == 0) null else {
                val size = source.readInt()
                MutableList(size) { TestCaseIssue.valueOf(source.readString()!!) }
            }
            return SensorsUiState(sensor, state, list)
        }

        override fun newArray(size: Int): Array<SensorsUiState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sensor.name)
        out.writeString(state.name)

        testIssues?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { value -> out.writeString(value.name) }
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorsUiState> = Creator()
    }
}
