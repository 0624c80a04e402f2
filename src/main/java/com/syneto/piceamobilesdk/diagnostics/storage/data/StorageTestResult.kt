/*
 * Carries the outcome of a storage test across process or component boundaries as a Parcelable.
 * Enums are written by name and restored with valueOf, so an unknown name throws on read. Nullable
 * errorCode and testCaseIssue are each preceded by a 0/1 presence flag. The Creator must read
 * fields in the same order writeToParcel writes them.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class StorageTestResult(
        val status: TestCaseStatus,
        val duration: Int,
        val timestamp: String,
        val startTime: Long,
        val failureCount: Int,
        val errorCode: ErrorCode? = null,
        val testCaseIssue: List<TestCaseIssue>? = null,
        val resultMsg: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.status.name)
        out.writeInt(this.duration)
        out.writeString(this.timestamp)
        out.writeLong(this.startTime)
        out.writeInt(this.failureCount)

        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(errorCode.name)
        }

        // Example: a list holding only TI_INTERNAL_MEMORY_FULL is written as 1, then the count 1,
        // then that name as a string.
        if (this.testCaseIssue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(testCaseIssue.size)
            for (issue in testCaseIssue) {
                out.writeString(issue.name)
            }
        }
        // writeString accepts null, so resultMsg needs no presence flag and reads back as null.
        out.writeString(this.resultMsg)
    }

    class Creator() : Parcelable.Creator<StorageTestResult> {
        /**
         * The !! makes a null string read from the parcel fail with an exception.
         */
        override fun createFromParcel(parcel: Parcel): StorageTestResult =
                StorageTestResult(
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
                            val list = ArrayList<TestCaseIssue>()
                            // The range is built once, so the count is read before any name.
                            for (i in 0 until parcel.readInt()) {
                                list.add(TestCaseIssue.valueOf(parcel.readString()!!))
                            }
                            list
                        },
                        resultMsg = parcel.readString()
                )

        override fun newArray(size: Int): Array<StorageTestResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorageTestResult> = StorageTestResult.Creator()
    }
}
