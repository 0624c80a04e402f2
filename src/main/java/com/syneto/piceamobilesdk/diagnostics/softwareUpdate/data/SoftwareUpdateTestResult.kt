/*
 * Holds the software update test result and carries it across a Parcel. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order. Enums travel as their names and
 * are restored with valueOf. Each nullable enum value or list is preceded by a 0/1 presence flag,
 * and a list is written as its size followed by the element names.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class SoftwareUpdateTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String? = null
) : Parcelable {
    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(status.name)
        out.writeInt(duration)
        out.writeString(timestamp)
        out.writeLong(startTime)
        out.writeInt(failureCount)
        // A flag of 0 means null, and the reader then skips reading the name.
        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(errorCode.name)
        }
        if (testCaseIssue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes first so the reader knows how many names to read.
            out.writeInt(testCaseIssue.size)
            testCaseIssue.forEach {
                out.writeString(it.name)
            }
        }
        // Written last without a flag, because writeString and readString both accept null.
        out.writeString(resultMsg)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SoftwareUpdateTestResult> = Creator()
    }

    class Creator : Parcelable.Creator<SoftwareUpdateTestResult> {
        /**
         * Reads in the write order; an unknown enum name makes valueOf throw, and a missing
         * required string makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): SoftwareUpdateTestResult {
            return SoftwareUpdateTestResult(
                status = TestCaseStatus.valueOf(parcel.readString()!!),
                duration = parcel.readInt(),
                timestamp = parcel.readString()!!,
                startTime = parcel.readLong(),
                failureCount = parcel.readInt(),
                errorCode = if (parcel.readInt() == 0) null else ErrorCode.valueOf(parcel.readString()!!),
                testCaseIssue = if (parcel.readInt() == 0) null else {
                    // The count written before the names also sizes the list.
                    val size = parcel.readInt()
                    val list = ArrayList<TestCaseIssue>(size)
                    repeat(size) {
                        list.add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                    list
                },
                resultMsg = parcel.readString()
            )
        }

        /**
         * Android uses this to allocate typed arrays when it reads parcelable arrays.
         */
        override fun newArray(size: Int): Array<SoftwareUpdateTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
