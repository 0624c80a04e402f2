package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

import android.os.Parcel
import android.os.Parcelable
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButton

/**
 * State of one button in the hardware button test, as SensorsUiState is for a sensor.
 */
data class ButtonsUiState(
    val button : HWButton,
    var state : HwButtonTestState = HwButtonTestState.INPROGRESS,
    var testIssues : List<TestCaseIssue>? = null
) : Parcelable {
    class Creator : Parcelable.Creator<ButtonsUiState> {
        override fun createFromParcel(source: Parcel): ButtonsUiState {
            val button = HWButton.valueOf(source.readString()!!)
            val state = HwButtonTestState.valueOf(source.readString()!!)
            val list: List<TestCaseIssue>? = if (source.readInt() == 0) null else {
                val size = source.readInt()
                MutableList(size) { TestCaseIssue.valueOf(source.readString()!!) }
            }
            return ButtonsUiState(button, state, list)
        }

        override fun newArray(size: Int): Array<ButtonsUiState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(button.name)
        out.writeString(state.name)

        testIssues?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { value -> out.writeString(value.name) }
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsUiState> = Creator()
    }
}
