/*
 * Carries one uptime test outcome and flattens it to and from a Parcel by hand. writeToParcel and
 * createFromParcel must keep the same field order. Enums travel by name and are restored with
 * valueOf, and each of the two nullable fields is preceded by a 0/1 presence flag.
 */
package com.syneto.piceamobilesdk.diagnostics.uptime.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class UptimeTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(status.name)
            writeInt(duration)
            writeString(timestamp)
            writeLong(startTime)
            writeInt(failureCount)
            if (errorCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(errorCode.name)
            }
            if (testCaseIssue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count goes before the names so the reader knows how many strings to read. An
                // empty list writes 1 then 0 and reads back as an empty list, not null.
                writeInt(testCaseIssue.size)
                testCaseIssue.forEach {
                    writeString(it.name)
                }
            }
            writeString(resultMsg)
        }
    }

    companion object CREATOR : Parcelable.Creator<UptimeTestResult> {
        override fun createFromParcel(parcel: Parcel): UptimeTestResult {
            // Throws if the stored name is missing or does not match a TestCaseStatus constant, as
            // valueOf does for unknown names.
            val status = TestCaseStatus.valueOf(parcel.readString()!!)
            val duration = parcel.readInt()
            // !! turns a null string in the parcel into a NullPointerException instead of
            // producing a result with a missing value.
            val timestamp = parcel.readString()!!
            val startTime = parcel.readLong()
            val failureCount = parcel.readInt()
            val errorCode = if (parcel.readInt() == 0) {
                null
            } else {
                ErrorCode.valueOf(parcel.readString()!!)
            }
            val testCaseIssue = if (parcel.readInt() == 0) {
                null
            } else {
                // Restored as an ArrayList; data class equality with the written object still
                // holds because List equality compares elements.
                ArrayList<TestCaseIssue>().apply {
                    repeat(parcel.readInt()) {
                        add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                }
            }
            val resultMsg = parcel.readString()!!
            return UptimeTestResult(
                status,
                duration,
                timestamp,
                startTime,
                failureCount,
                errorCode,
                testCaseIssue,
                resultMsg
            )
        }

        override fun newArray(size: Int): Array<out UptimeTestResult?> {
            return arrayOfNulls(size)
        }

    }
}
