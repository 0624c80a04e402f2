/*
 * Carries one test case with its test set, optional options and optional issues as a Parcelable.
 * writeToParcel and createFromParcel must write and read fields in the same order, so a change to
 * one needs the matching change to the other.
 */
package com.syneto.piceamobilesdk.testcaseRunner.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestSet

@Keep
data class TestCaseTask(
    val testCase: TestCase,
    val testGroup: TestSet,
    val options: TestCaseOptions? = null,
    val testCaseIssue: List<TestCaseIssue>? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        testCase.writeToParcel(parcel, flags)
        testGroup.writeToParcel(parcel, flags)
        parcel.writeParcelable(options, flags)
        // Issues are written as a presence flag, then the size, then each enum name
        if (testCaseIssue == null) {
            // A zero flag keeps a null list apart from an empty one, which writes 1 and then a
            // size of 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(testCaseIssue.size)
            for (issue in testCaseIssue) {
                parcel.writeString(issue.name)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TestCaseTask> {

        override fun createFromParcel(parcel: Parcel): TestCaseTask {
            val testCase = TestCase.CREATOR.createFromParcel(parcel)
            val testGroup = TestSet.CREATOR.createFromParcel(parcel)
            // readParcelable returns null when null options were written.
            val options = parcel.readParcelable<TestCaseOptions>(TestCaseTask::class.java.classLoader)
            val issues: MutableList<TestCaseIssue>? = if (parcel.readInt() != 0) {
                mutableListOf<TestCaseIssue>().apply {
                    // The count is read once when the range is built, before any name is read.
                    for (i in 0 until parcel.readInt()) {
                        // valueOf throws if the name matches no TestCaseIssue constant on the
                        // reading side.
                        add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                }
            } else null
            return TestCaseTask(testCase, testGroup, options, issues)
        }

        override fun newArray(size: Int): Array<TestCaseTask?> {
            return arrayOfNulls(size)
        }
    }
}
