/*
 * Holds the outcome of one sleep time test run and moves it through an Android Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order, with enums sent as
 * their names and each nullable field preceded by an int flag.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class SleepTimeTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeInt(duration)
        out.writeString(timestamp)
        out.writeLong(startTime)
        out.writeInt(failureCount)
        // A 1 means an error code name follows and a 0 means null, so the reader knows whether to
        // read a string.
        errorCode?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        testCaseIssue?.let {
            out.writeInt(1)
            // The size follows the flag so the reader loops exactly that many names; an empty list
            // writes 1 then 0, which reads back as an empty list, not null.
            out.writeInt(it.size)
            testCaseIssue.forEach { issue ->
                out.writeString(issue.name)
            }
        } ?: out.writeInt(0)
        out.writeString(resultMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SleepTimeTestResult> {

        override fun createFromParcel(parcel: Parcel): SleepTimeTestResult = SleepTimeTestResult(
            status = TestCaseStatus.valueOf(parcel.readString()!!),
            duration = parcel.readInt(),
            timestamp = parcel.readString()!!,
            startTime = parcel.readLong(),
            failureCount = parcel.readInt(),
            errorCode = if(parcel.readInt() != 0) ErrorCode.valueOf(parcel.readString()!!) else null,
            testCaseIssue = if(parcel.readInt() != 0){
                val size = parcel.readInt()
                val list = ArrayList<TestCaseIssue>(size)
                for (i in 0 until size) {
                    list.add(TestCaseIssue.valueOf(parcel.readString()!!))
                }
                list
            } else null,
            resultMsg = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SleepTimeTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
