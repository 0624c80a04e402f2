/*
 * Carries the outcome of a hardware button test and moves it across Android process or component
 * boundaries as a Parcelable. writeToParcel stores the fields in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order. Enums travel as their constant
 * names. The two nullable fields are each preceded by an int flag.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui.ButtonsUiState

/**
 * Result of the hardware button test
 */
@Keep
data class HWButtonsTestResult(
    val status                          : TestCaseStatus,
    val duration                        : Int,
    val timestamp                       : String,
    val startTime                       : Long,
    val failureCount                    : Int,
    val errorCode                       : ErrorCode? = null,
    val buttonStatus                    : List<ButtonsUiState>,
    val testCaseIssue                   : List<TestCaseIssue>? = null,
    val resultMsg                       : String?,
) : Parcelable {
    /**
     * The parcel is positional, so every read here must match the type and order of the writes in
     * writeToParcel, and a change to one side must be mirrored on the other.
     */
    companion object CREATOR : Parcelable.Creator<HWButtonsTestResult> {
        override fun createFromParcel(parcel: Parcel): HWButtonsTestResult {
            return HWButtonsTestResult(
                status          = TestCaseStatus.valueOf(parcel.readString()!!),
                duration        = parcel.readInt(),
                timestamp       = parcel.readString()!!,
                startTime       = parcel.readLong(),
                failureCount    = parcel.readInt(),
                errorCode       = if (parcel.readInt() == 0) {
                                        // A flag of 0 means null was written and no name string
                                        // follows, so nothing more is consumed for this field.
                                        null
                                    }
                                    else {
                                        // valueOf throws IllegalArgumentException if the stored
                                        // name matches no ErrorCode constant.
                                        ErrorCode.valueOf(parcel.readString()!!)
                                    },
                buttonStatus    = parcel.readInt().let { size ->
                                        ArrayList<ButtonsUiState>(size).apply {
                                            // The size prefix drives the loop, and each element is
                                            // decoded by ButtonsUiState's own creator, so an empty
                                            // list reads only the size 0.
                                            for (i in 0 until size) {
                                                add(ButtonsUiState.CREATOR.createFromParcel(parcel))
                                            }
                                        }
                                    },
                testCaseIssue   = if (parcel.readInt() == 0) {
                                        null
                                    }
                                    else {
                                        // For example, two issues are written as 1, 2, name, name,
                                        // so the flag 1 and the size 2 are read before the two
                                        // names.
                                        parcel.readInt().let { size ->
                                            ArrayList<TestCaseIssue>(size).apply {
                                                for (i in 0 until size) {
                                                    add(TestCaseIssue.valueOf(parcel.readString()!!))
                                                }
                                            }
                                        }
                                    },
                resultMsg       = parcel.readString()
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays of this class.
         */
        override fun newArray(size: Int): Array<HWButtonsTestResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes enums as names, nullable fields behind a 0/1 flag, and lists behind a size prefix.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            it.writeString(status.name)
            it.writeInt(duration)
            it.writeString(timestamp)
            it.writeLong(startTime)
            it.writeInt(failureCount)
            if (errorCode == null) {
                it.writeInt(0)
            }
            else {
                it.writeInt(1)
                it.writeString(errorCode.name)
            }
            it.writeInt(buttonStatus.size)
            // Inside this lambda `it` is each ButtonsUiState rather than the parcel, which is why
            // `out` is passed explicitly.
            buttonStatus.forEach {
                it.writeToParcel(out, flags)
            }
            if (testCaseIssue == null) {
                it.writeInt(0)
            }
            else {
                it.writeInt(1)
                it.writeInt(testCaseIssue.size)
                // The named parameter keeps `it` bound to the parcel for the writeString call.
                testCaseIssue.forEach { issue ->
                    it.writeString(issue.name)
                }
            }
            // resultMsg may be null; Parcel.writeString accepts null and readString returns null
            // for it.
            it.writeString(resultMsg)
        }
    }
}
