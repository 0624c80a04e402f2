package com.syneto.piceamobilesdk.diagnostics.sensors.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.diagnostics.sensors.ui.SensorsUiState

/**
 * Data class representing the result of a sensor test.
 *
 * @property status The status of the test.
 * @property duration The duration of the test.
 * @property timestamp The timestamp of the test.
 * @property startTime The start time of the test.
 * @property failureCount The number of failures that occurred during the test.
 * @property errorCode The error code, if any, that occurred during the test.
 * @property sensorStatus The status of the sensors during the test.
 * @property testCaseIssue The list of test case issues, if any, that occurred during the test.
 * @property resultMsg The result message of the test.
 */

@Keep
data class SensorsTestResult(
    val status: TestCaseStatus,
    val duration: Int,
    val timestamp: String,
    val startTime: Long,
    val failureCount: Int,
    val errorCode: ErrorCode? = null,
    val sensorStatus: List<SensorsUiState>,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg: String?
) : Parcelable {

    /**
     * The write order here is the parcel layout: createFromParcel reads the same fields in the
     * same order, so any reordering, addition or removal must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeInt(duration)
        out.writeString(timestamp)
        out.writeLong(startTime)
        out.writeInt(failureCount)
        // Nullable values are prefixed with a presence flag
        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(errorCode.name)
        }
        out.writeInt(sensorStatus.size)
        // Each element writes its fields inline with no length prefix. The reader rebuilds them
        // with SensorsUiState.CREATOR, so the two sides must stay paired.
        sensorStatus.forEach { it.writeToParcel(out, flags) }
        if (testCaseIssue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The presence flag keeps null and empty apart: null writes 0, and an empty list
            // writes 1 then 0, so it reads back as an empty list.
            out.writeInt(testCaseIssue.size)
            testCaseIssue.forEach { out.writeString(it.name) }
        }
        // writeString accepts null on its own, so resultMsg needs no presence flag.
        out.writeString(resultMsg)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * @suppress
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SensorsTestResult> = Creator()
    }

    class Creator : Parcelable.Creator<SensorsTestResult> {
        override fun createFromParcel(parcel: Parcel): SensorsTestResult {
            return SensorsTestResult(
                status = TestCaseStatus.valueOf(parcel.readString()!!),
                duration = parcel.readInt(),
                timestamp = parcel.readString()!!,
                startTime = parcel.readLong(),
                failureCount = parcel.readInt(),
                errorCode = if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the parcelled name is not an
                    // ErrorCode constant.
                    ErrorCode.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                sensorStatus = run {
                    val size = parcel.readInt()
                    // A size of zero yields an empty list, never null.
                    ArrayList<SensorsUiState>(size).apply {
                        repeat(size) {
                            add(SensorsUiState.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                testCaseIssue = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<TestCaseIssue>(size).apply {
                        repeat(size) {
                            add(TestCaseIssue.valueOf(parcel.readString()!!))
                        }
                    }
                } else {
                    null
                },
                resultMsg = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SensorsTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
