/*
 * Carries the outcome of a RAM test and its Parcelable form. writeToParcel() puts a 1/0 flag
 * before each nullable enum field so the reader knows whether a value follows. Enums travel by
 * name and are restored with valueOf(), which throws for a name the enum lacks. createFromParcel()
 * must read the fields in exactly the order they were written.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class RamTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RamTestResult> {
        override fun createFromParcel(parcel: Parcel): RamTestResult {
            val status = parcel.readString()
            val duration = parcel.readInt()
            val timestamp = parcel.readString()
            val startTime = parcel.readLong()
            val failureCount = parcel.readInt()
            val errorFlag = parcel.readInt()
            // The name is read only when the flag is nonzero, matching the writer, which leaves it
            // out for a null errorCode.
            val errorCode = if (errorFlag != 0) ErrorCode.valueOf(parcel.readString()!!) else null
            val listFlag = parcel.readInt()
            // The list is written as a flag, then a count, then one name per issue. A null list
            // and an empty list stay distinct, since an empty list is written as 1 followed by 0.
            val testCaseIssue = if (listFlag != 0) {
                val issueCount = parcel.readInt()
                arrayListOf<TestCaseIssue>().apply {
                    repeat(issueCount){
                        add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                }
            } else null
            // resultMsg comes last and may be null, which writeString and readString carry without
            // a separate flag.
            val resultMsg = parcel.readString()
            return RamTestResult(
                TestCaseStatus.valueOf(status!!),
                duration, timestamp!!, startTime, failureCount, errorCode, testCaseIssue, resultMsg)
        }

        override fun newArray(size: Int): Array<RamTestResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeInt(duration)
        out.writeString(timestamp)
        out.writeLong(startTime)
        out.writeInt(failureCount)
        if (errorCode != null) {
            out.writeInt(1)
            out.writeString(errorCode.name)
        } else {
            out.writeInt(0)
        }
        if (testCaseIssue != null) {
            out.writeInt(1)
            out.writeInt(testCaseIssue.size)
            testCaseIssue.forEach { out.writeString(it.name) }
        } else {
            out.writeInt(0)
        }
        out.writeString(resultMsg)
    }
}
