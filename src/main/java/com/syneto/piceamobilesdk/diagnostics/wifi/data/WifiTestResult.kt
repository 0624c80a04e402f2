/*
 * Carries the outcome of the Wi-Fi test, the value WifiSilentTest passes to its callback, and
 * writes it into a Parcel by hand. Enums are written by name, and each nullable field is preceded
 * by an int marker, 0 for null and 1 for present. createFromParcel reads them back in the same
 * order.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data
class WifiTestResult(
    val status: TestCaseStatus, val duration: Int, val timestamp: String, val startTime: Long,
    val failureCount: Int, val errorCode: ErrorCode? = null,
    val testCaseIssue: List<TestCaseIssue>? = null, val resultMsg: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Names are read back with valueOf, so both sides must share the same enum constants.
        out.writeString(status.name)
        out.writeInt(duration)
        out.writeString(timestamp)
        out.writeLong(startTime)
        out.writeInt(failureCount)

        errorCode.let { error ->
            if (error == null) out.writeInt(0x00)
            else {
                out.writeInt(0x01)
                out.writeString(error.name)
            }
        }

        // The list is written as marker, size, then one name per item, so an empty list gives 1
        // then 0 and comes back empty, not null.
        testCaseIssue.let { issue ->
            if (issue == null) out.writeInt(0x00)
            else {
                out.writeInt(0x01)
                out.writeInt(issue.size)
                issue.forEach { issueItem ->
                    out.writeString(issueItem.name)
                }
            }
        }

        out.writeString(resultMsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiTestResult> =
            object : Parcelable.Creator<WifiTestResult> {
                override fun createFromParcel(parcel: Parcel): WifiTestResult {
                    // The !! asserts the non-null strings written by writeToParcel, so a parcel
                    // with a null in these places throws here.
                    val status = TestCaseStatus.valueOf(parcel.readString()!!)
                    val duration = parcel.readInt()
                    val timestamp = parcel.readString()!!
                    val startTime = parcel.readLong()
                    val failureCount = parcel.readInt()

                    val errorCode: ErrorCode? = if (parcel.readInt() == 0x00) null
                    else ErrorCode.valueOf(parcel.readString()!!)

                    var testCaseIssue: ArrayList<TestCaseIssue>? = null
                    // Any nonzero marker counts as present, which matches the 0x01 written above.
                    if (parcel.readInt() != 0x00) {
                        val size = parcel.readInt()
                        // Restored as an ArrayList in the written order, whatever List type was
                        // parcelled.
                        testCaseIssue = ArrayList(size)
                        repeat(size) {
                            testCaseIssue.add(TestCaseIssue.valueOf(parcel.readString()!!))
                        }
                    }

                    val resultMsg = parcel.readString()!!
                    return WifiTestResult(
                        status, duration, timestamp, startTime, failureCount, errorCode,
                        testCaseIssue, resultMsg
                    )
                }

                override fun newArray(size: Int): Array<WifiTestResult?> = arrayOfNulls(size)
            }
    }

}
