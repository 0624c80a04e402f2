/*
 * Holds the outcome of one sub task: its test case, its status and an optional list of issues. It
 * writes these to a Parcel in this order: the test case, the status name, then the issue presence
 * flag, count and names. RunnerTestcaseResult nests these values in its own parcel data and turns
 * each one into a separate result.
 */
package com.syneto.piceamobilesdk.testcaseRunner.data

import android.os.Parcel
import android.os.Parcelable

import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

data class SubTaskStatus(
    val testCase: TestCase,
    val status: TestCaseStatus,
    val testIssue: List<TestCaseIssue>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        testCase.writeToParcel(out, flags)
        // status is non-null, so it is written without a presence flag.
        out.writeString(status.name)
        val issues = testIssue
        if (issues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(issues.size)
            for (issue in issues) {
                out.writeString(issue.name)
            }
        }
    }

    class Creator : Parcelable.Creator<SubTaskStatus> {
        override fun createFromParcel(parcel: Parcel): SubTaskStatus {
            // Kotlin evaluates named arguments in the order they are written, which here matches
            // the order of writeToParcel.
            return SubTaskStatus(
                testCase = TestCase.CREATOR.createFromParcel(parcel),
                status = TestCaseStatus.valueOf(parcel.readString()!!),
                testIssue = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<TestCaseIssue>(size)
                    repeat(size) { list.add(TestCaseIssue.valueOf(parcel.readString()!!)) }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<SubTaskStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubTaskStatus> = SubTaskStatus.Creator()
    }

    override fun describeContents() = 0
}
