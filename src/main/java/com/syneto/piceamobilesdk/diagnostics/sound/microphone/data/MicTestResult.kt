package com.syneto.piceamobilesdk.diagnostics.sound.microphone.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

/**
 * Testcase result data object.
 *
 * @param status The status of the test. See [TestCaseStatus] for all possible values.
 *
 * @param duration Total amount of time which the test took to complete.
 *
 * @param timestamp Timestamp of when this test finished.
 *
 * @param startTime Time when this test started.
 *
 * @param failureCount The number of times the test case was failed.
 *
 * @param errorCode The error code associated with this result. See [ErrorCode] for all
 * possible values.
 *
 * @param testCaseIssue The specific issues that were encountered during the running of this test.
 * See [TestCaseIssue] for all possible values.
 *
 * @param resultMsg The message that is returned.
 */
@Keep
data class MicTestResult(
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

    /**
     * Values must be read back in the same order they are written here; any reordering on one side
     * misaligns every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums are written by name, so a constant renamed or removed between writer and reader
        // makes valueOf throw when reading.
        parcel.writeString(status.name)
        parcel.writeInt(duration)
        parcel.writeString(timestamp)
        parcel.writeLong(startTime)
        parcel.writeInt(failureCount)

        // A 0/1 flag comes before each nullable field so the reader knows whether a value follows.
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(errorCode.name)
        }

        if (testCaseIssue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the names so the reader knows how many strings to read.
            // An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(testCaseIssue.size)
            testCaseIssue.forEach { parcel.writeString(it.name) }
        }

        parcel.writeString(resultMsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicTestResult> = Creator()
    }

    class Creator : Parcelable.Creator<MicTestResult> {
        override fun createFromParcel(parcel: Parcel): MicTestResult {
            // The non-null assertions hold because the writer always writes these strings.
            val status = TestCaseStatus.valueOf(parcel.readString()!!)
            val duration = parcel.readInt()
            val timestamp = parcel.readString()!!
            val startTime = parcel.readLong()
            val failureCount = parcel.readInt()

            val errorCode =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ErrorCode.valueOf(parcel.readString()!!)
                }

            val testCaseIssue =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    ArrayList<TestCaseIssue>(count).apply {
                        for (i in 0 until count) add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                }

            // resultMsg is the last field and can only be read once both flagged blocks have been
            // consumed.
            val resultMsg = parcel.readString()!!

            return MicTestResult(
                status = status,
                duration = duration,
                timestamp = timestamp,
                startTime = startTime,
                failureCount = failureCount,
                errorCode = errorCode,
                testCaseIssue = testCaseIssue,
                resultMsg = resultMsg
            )
        }

        override fun newArray(size: Int): Array<MicTestResult?> = arrayOfNulls(size)
    }
}
