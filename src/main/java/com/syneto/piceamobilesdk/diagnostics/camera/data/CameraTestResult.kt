/*
 * Carries the outcome of one camera test and moves it across a Parcel. Enums travel as their names
 * and are restored with valueOf, so a name the reading side does not know throws. The optional
 * issue list is framed by a presence marker and a count, and the reader must take every field in
 * exactly the order writeToParcel emits them.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseIssue
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import java.util.ArrayList

@Keep
@ExcludeGenerated
data class CameraTestResult(
    val logicalId: String,
    val cameraType: CameraType,
    val status: TestCaseStatus,
    val duration: Int,
    val startTime: Long,
    val failureCount: Int,
    val timestamp: String,
    val errorCode: ErrorCode,
    val testCaseIssue: List<TestCaseIssue>? = null,
    val resultMsg : String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logicalId)
        parcel.writeString(cameraType.name)
        parcel.writeString(status.name)
        parcel.writeInt(duration)
        parcel.writeLong(startTime)
        parcel.writeInt(failureCount)
        parcel.writeString(timestamp)
        parcel.writeString(errorCode.name)
        // A 0 marker stands for null, which keeps a null list apart from an empty one. A non-null
        // list writes 1, its size, then each issue name, so two issues produce 1, 2, name, name.
        if(testCaseIssue == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(testCaseIssue.size)
            testCaseIssue.forEach { parcel.writeString(it.name) }
        }

        parcel.writeString(resultMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraTestResult> {
        override fun createFromParcel(parcel: Parcel): CameraTestResult {
            return CameraTestResult(
                parcel.readString()!!,
                CameraType.valueOf(parcel.readString()!!),
                TestCaseStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                ErrorCode.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ArrayList<TestCaseIssue>().also {
                    // The count is read once, when the range is built and before any names, so the
                    // loop takes exactly that many strings.
                    for (i in 0 until parcel.readInt()) {
                        it.add(TestCaseIssue.valueOf(parcel.readString()!!))
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CameraTestResult?> {
            return arrayOfNulls(size)
        }
    }
}
