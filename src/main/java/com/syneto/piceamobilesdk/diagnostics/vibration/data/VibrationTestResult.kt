/*
 * Carries the outcome of one vibration test run across Parcel boundaries. writeToParcel writes the
 * fields in constructor order, enums by name, and each nullable field after an int presence flag.
 * Creator.createFromParcel reads the values back in exactly that order, so any change to one side
 * needs the same change to the other. Enums are rebuilt with valueOf, which throws
 * IllegalArgumentException for a name the enum does not define.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import java.util.ArrayList

@Keep
data class VibrationTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal means the value is read back correctly only if
        // the constant keeps its name.
        parcel.writeString(status.name)
        parcel.writeInt(duration)
        parcel.writeString(timestamp)
        parcel.writeLong(startTime)
        parcel.writeInt(failureCount)
        // A present error code writes 1 followed by its name, and a null one writes only 0.
        errorCode?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // Presence flag, then the size and each issue by name
        if (testCaseIssue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two issues write 1, 2, name, name. An empty list writes 1, 0 and reads
            // back as an empty list, not null.
            parcel.writeInt(testCaseIssue.size)
            for (issue in testCaseIssue) {
                parcel.writeString(issue.name)
            }
        }
        parcel.writeString(resultMsg)
    }

    class Creator : Parcelable.Creator<VibrationTestResult> {
        override fun createFromParcel(parcel: Parcel): VibrationTestResult {
            return VibrationTestResult(
                status = TestCaseStatus.valueOf(parcel.readString()!!),
                duration = parcel.readInt(),
                timestamp = parcel.readString()!!,
                startTime = parcel.readLong(),
                failureCount = parcel.readInt(),
                errorCode = if (parcel.readInt() == 0) {
                    null
                } else {
                    ErrorCode.valueOf(parcel.readString()!!)
                },
                testCaseIssue = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size follows the presence flag and comes before the names.
                    val size = parcel.readInt()
                    // The capacity is set in advance because the number of elements is known.
                    ArrayList<TestCaseIssue>(size).apply {
                        repeat(size) {
                            add(TestCaseIssue.valueOf(parcel.readString()!!))
                        }
                    }
                },
                resultMsg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VibrationTestResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VibrationTestResult> = Creator()
    }
}
