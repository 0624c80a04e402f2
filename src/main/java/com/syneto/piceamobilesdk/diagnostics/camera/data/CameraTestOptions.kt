/*
 * Holds the settings for a camera test run, with a default for every field, and copies them
 * through a Parcel. writeToParcel and createFromParcel must handle the fields in the same order:
 * barcode count, camera, smiles count, confidence, timeout, test case, then the stop-on-failure
 * flag. Only stopOnFailure has a custom JSON name for Gson.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

@Keep
@ExcludeGenerated
data class CameraTestOptions(
    val barCodeCount: BarCodeCount = BarCodeCount.ONE,
    val whichCameraTest: CameraType = CameraType.REAR,
    val smilesCount: Int = 1,
    val confidenceLevel: Float = 0.85f,
    val timeout: Int = 30,
    override val testCase: TestCase = TestCase.TC_ML_POWERED_FRONT_CAMERA,
    @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum does its own parcelling by writing its name, and createFromParcel reads it back
        // through BarCodeCount.CREATOR.
        barCodeCount.writeToParcel(parcel, flags)
        parcel.writeString(whichCameraTest.name)
        parcel.writeInt(smilesCount)
        parcel.writeFloat(confidenceLevel)
        parcel.writeInt(timeout)
        testCase.writeToParcel(parcel, flags)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (stopOnFailure) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraTestOptions> {
        override fun createFromParcel(parcel: Parcel): CameraTestOptions {
            return CameraTestOptions(
                barCodeCount = BarCodeCount.CREATOR.createFromParcel(parcel),
                whichCameraTest = CameraType.valueOf(parcel.readString()!!),
                smilesCount = parcel.readInt(),
                confidenceLevel = parcel.readFloat(),
                timeout = parcel.readInt(),
                testCase = TestCase.CREATOR.createFromParcel(parcel),
                stopOnFailure = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CameraTestOptions?> {
            return arrayOfNulls(size)
        }
    }
}
