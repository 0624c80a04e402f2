/*
 * Holds the outcome of one NFC test run and converts it to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in
 * exactly that order, so the two methods must always change together. Enum values are sent as
 * their names and rebuilt with valueOf. Each nullable field is preceded by a 0/1 presence flag,
 * and the issue list also sends its size before its entries.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

/**
 * NFC test result.
 * @property status [TestCaseStatus]
 * @property duration test duration
 * @property timestamp test timestamp
 * @property startTime test start timestamp
 * @property failureCount number of test failures
 * @property errorCode [ErrorCode] test failure cause
 * @property testCaseIssue [TestCaseIssue]
 * @property resultMsg test result message
 */
@Keep
data class NfcTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String
) : Parcelable {
    /**
     * @suppress
     *
     * [Parcelable.Creator] of [NfcTestResult].
     */
    companion object CREATOR : Parcelable.Creator<NfcTestResult> {
        override fun createFromParcel(parcel: Parcel): NfcTestResult {
            // This throws if the string is null or is not the name of a TestCaseStatus constant,
            // so a bad status fails here.
            val status = parcel.readString()?.let { TestCaseStatus.valueOf(it) }!!
            val duration = parcel.readInt()
            val timestamp = parcel.readString()!!
            val startTime = parcel.readLong()
            val failureCount= parcel.readInt()
            // A flag of 0 means the writer saw a null errorCode and wrote no name after it. Any
            // other value means one name string follows.
            var errorCode: ErrorCode? = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readString()?.let { ErrorCode.valueOf(it) }
            }

            var testCaseIssue: MutableList<TestCaseIssue>? = null
            if (parcel.readInt() != 0) {
                var listSize: Int
                // The size read here is the one written just after the flag. For example, flag 1,
                // size 2 and two names give a list of two issues in their written order.
                testCaseIssue = ArrayList(parcel.readInt().also { listSize = it })
                var i = 0
                while (i != listSize) {
                    testCaseIssue.add(i++, parcel.readString()?.let { TestCaseIssue.valueOf(it) }!!)
                }
            }

            // resultMsg was written last, so it has to be read last.
            val resultMsg = parcel.readString()!!

            return NfcTestResult(status, duration, timestamp, startTime, failureCount, errorCode, testCaseIssue, resultMsg)
        }

        override fun newArray(size: Int): Array<NfcTestResult?> {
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

        // The 0/1 flag lets the reader tell null apart from a present value before it reads a
        // string.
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
            // The size comes before the names so the reader knows how many strings to read. An
            // empty list writes 1 and then 0, and it reads back as an empty list, not as null.
            out.writeInt(testCaseIssue.size)
            for (i in testCaseIssue) {
                out.writeString(i.name)
            }
        }

        out.writeString(resultMsg)
    }

}
