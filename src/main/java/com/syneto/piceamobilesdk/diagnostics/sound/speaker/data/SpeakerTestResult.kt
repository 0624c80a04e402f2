/*
 * Carries the outcome of a speaker test as a Parcel: status, speaker type, timing, failure count,
 * optional error code and issues, and a message. Enums are stored by name, and each of the two
 * nullable fields is preceded by a 0 or 1 presence flag. writeToParcel and
 * Creator.createFromParcel must therefore write and read in exactly the same order, and any added
 * field has to go at the same position in both.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class SpeakerTestResult(
    val status: TestCaseStatus,
    val speakerType: SpeakerType,
    val timestamp: String,
    val duration: Int,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode?,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String

) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeString(speakerType.name)
        out.writeString(timestamp)
        out.writeInt(duration)
        out.writeLong(startTime)
        out.writeInt(failureCount)
        // A 0 marks a null errorCode; otherwise a 1 is followed by the enum name, and the reader
        // checks this flag before it reads a string.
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
            // The size precedes the names, so a two-issue list is written as 1, 2, name, name, and
            // an empty list as 1, 0.
            out.writeInt(testCaseIssue.size)
            for (issue in testCaseIssue) {
                out.writeString(issue.name)
            }
        }
        out.writeString(resultMsg)
    }

    class Creator : Parcelable.Creator<SpeakerTestResult> {
        override fun createFromParcel(parcel: Parcel): SpeakerTestResult {
            // Each valueOf throws if a stored name no longer matches an enum constant, and each !!
            // throws on a null string.
            val status = TestCaseStatus.valueOf(parcel.readString()!!)
            val speakerType = SpeakerType.valueOf(parcel.readString()!!)
            val timestamp = parcel.readString()!!
            val duration = parcel.readInt()
            val startTime = parcel.readLong()
            val failureCount = parcel.readInt()
            val errorCode: ErrorCode? = if (parcel.readInt() == 0) null else ErrorCode.valueOf(parcel.readString()!!)
            // The size read here drives the List constructor, which calls readString once per
            // element, in index order.
            val testCaseIssue: List<TestCaseIssue>? = if (parcel.readInt() == 0) null else (List<TestCaseIssue>(parcel.readInt()){ TestCaseIssue.valueOf(parcel.readString()!!) })
            val resultMsg = parcel.readString()!!

            return SpeakerTestResult(
                status = status,
                speakerType = speakerType,
                timestamp = timestamp,
                duration = duration,
                startTime = startTime,
                failureCount = failureCount,
                errorCode = errorCode,
                testCaseIssue = testCaseIssue,
                resultMsg = resultMsg
            )
        }

        override fun newArray(size: Int): Array<SpeakerTestResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerTestResult> = SpeakerTestResult.Creator()
    }
}
