/*
 * Holds the outcome of one test case run and carries it across Android Parcel boundaries.
 * writeToParcel writes the fields in a fixed order, and Creator reads them back in exactly that
 * order. Enums travel as their names and are restored with valueOf. The nested TestCaseTask and
 * SubTaskStatus values write themselves into the same parcel. flatSubTask expands the sub-task
 * statuses into standalone results.
 */
package com.syneto.piceamobilesdk.testcaseRunner.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus

@Keep
data class RunnerTestcaseResult(var result: TestCaseStatus? = null,
                                var duration: Int? = null,
                                var timestamp: String? = null,
                                var startTime: Long? = null,
                                var failureCount: Int = 0,
                                val testcase: TestCaseTask,
                                var errorCode: ErrorCode? = null,
                                var resultMsg: String? = null,
                                var testcaseIssue: List<TestCaseIssue>? = null,
                                var subTasksStatus: List<SubTaskStatus>? = null) : Parcelable {

    // Turns every sub task into a result of its own, keeping this result's other values
    fun flatSubTask(): List<RunnerTestcaseResult>? {
        // Returns null when subTasksStatus is null, and an empty list when it is empty. Each copy
        // builds its task from the sub task's test case, that case's toTestSet() and the parent's
        // options. Duration, timestamps and error data are shared with the parent. subTasksStatus
        // is cleared on each copy, so flattening a copy again returns null.
        return subTasksStatus?.map { subTask ->
            copy(result = subTask.status,
                    testcase = TestCaseTask(subTask.testCase, subTask.testCase.toTestSet(), testcase.options),
                    testcaseIssue = subTask.testIssue,
                    subTasksStatus = null)
        }
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable var is copied into a local first, so the smart cast to non-null holds
        // inside the else branch.
        val status = result
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        val duration = duration
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        // writeString accepts null itself, so timestamp and resultMsg need no presence flag.
        out.writeString(timestamp)
        val startTime = startTime
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime)
        }
        out.writeInt(failureCount)
        // The nested task's fields sit in the middle of this parcel, so Creator must read the task
        // at this same position.
        testcase.writeToParcel(out, flags)
        val errorCode = errorCode
        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(errorCode.name)
        }
        out.writeString(resultMsg)
        val issues = testcaseIssue
        if (issues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the names so the reader knows how many strings follow. For
            // example, two issues write 1, 2, name, name.
            out.writeInt(issues.size)
            for (issue in issues) {
                out.writeString(issue.name)
            }
        }
        val subTasks = subTasksStatus
        if (subTasks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subTasks.size)
            for (subTask in subTasks) {
                subTask.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Every read mirrors one write in writeToParcel, in the same order, so a change on one side
     * must be made on the other too.
     */
    class Creator : Parcelable.Creator<RunnerTestcaseResult> {
        override fun createFromParcel(parcel: Parcel): RunnerTestcaseResult {
            // valueOf throws if the stored name matches no constant of the enum.
            val status = if (parcel.readInt() == 0) null else TestCaseStatus.valueOf(parcel.readString()!!)
            val duration = if (parcel.readInt() == 0) null else parcel.readInt()
            val timestamp = parcel.readString()
            val startTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val failureCount = parcel.readInt()
            val task = TestCaseTask.CREATOR.createFromParcel(parcel)
            val errorCode = if (parcel.readInt() == 0) null else ErrorCode.valueOf(parcel.readString()!!)
            val message = parcel.readString()
            val issues = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<TestCaseIssue>(size)
                repeat(size) { list.add(TestCaseIssue.valueOf(parcel.readString()!!)) }
                list
            }
            val subTask = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<SubTaskStatus>(size)
                repeat(size) { list.add(SubTaskStatus.CREATOR.createFromParcel(parcel)) }
                list
            }
            // The arguments are positional and follow the constructor's parameter order.
            return RunnerTestcaseResult(status, duration, timestamp, startTime, failureCount, task,errorCode ,message, issues, subTask)
        }

        override fun newArray(size: Int): Array<RunnerTestcaseResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RunnerTestcaseResult> = RunnerTestcaseResult.Creator()
    }
}
