/*
 * Carries the outcome of a multitouch test and rebuilds it from a Parcel. Enums are written by
 * their name and restored with valueOf, so renaming a constant breaks reading parcels that hold
 * the old name. writeToParcel and Creator.createFromParcel walk the fields in the same fixed
 * order, and a presence flag guards the optional issue list.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class MultitouchTestResult(

    val status: TestCaseStatus,

    val duration: Int,

    val timestamp: String,

    val startTime: Long,

    val failureCount: Int,

    val errorCode: ErrorCode,

    val testcaseIssues: List<TestCaseIssue>? = null,

    val resultMsg: String

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
        parcel.writeInt(duration)
        parcel.writeString(timestamp)
        parcel.writeLong(startTime)
        parcel.writeInt(failureCount)
        parcel.writeString(errorCode.name)
        // A 0 or 1 flag comes first so that a null list and an empty list stay distinct: null
        // writes only 0, while an empty list writes 1 and then a size of 0.
        if (testcaseIssues == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(testcaseIssues.size)
            testcaseIssues.forEach {
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(resultMsg)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MultitouchTestResult> {
        override fun createFromParcel(parcel: Parcel): MultitouchTestResult {
            return MultitouchTestResult(
                status = TestCaseStatus.valueOf(parcel.readString()!!),
                duration = parcel.readInt(),
                timestamp = parcel.readString()!!,
                startTime = parcel.readLong(),
                failureCount = parcel.readInt(),
                errorCode = ErrorCode.valueOf(parcel.readString()!!),
                testcaseIssues = if (parcel.readInt() == 0) null else {
                    // The size written before the names sets the list's capacity and how many
                    // strings to read; for example, two issues read two names.
                    val size = parcel.readInt()
                    ArrayList<TestCaseIssue>(size).apply {
                        repeat(size) {
                            add(TestCaseIssue.valueOf(parcel.readString()!!))
                        }
                    }
                },
                resultMsg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MultitouchTestResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultitouchTestResult> = Creator()
    }
}
