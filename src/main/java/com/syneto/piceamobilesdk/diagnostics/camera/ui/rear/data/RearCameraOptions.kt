/*
 * Holds the settings for one rear camera test and flattens them into a Parcel so they can be
 * passed between Android components. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a Parcel is read back positionally.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.diagnostics.camera.data.BarCodeCount
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType

@ExcludeGenerated
@Keep
data class RearCameraOptions(
    val cameraType: CameraType = CameraType.REAR,
    val barCodeCount: BarCodeCount = BarCodeCount.ONE,
    val totalCameraCount: Int,
    val currentCameraTest: Int,
    val timeout: Int = 30,
    val stopOnFailure: Boolean,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name, so on read valueOf throws if the name is null or unknown.
        out.writeString(cameraType.name)
        // BarCodeCount writes its own data inline here, and BarCodeCount.CREATOR reads it back at
        // this same position.
        barCodeCount.writeToParcel(out, flags)
        out.writeInt(totalCameraCount)
        out.writeInt(currentCameraTest)
        out.writeInt(timeout)
        // The Boolean is stored as 1 or 0, and read back as true for any non-zero value.
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RearCameraOptions> = object : Parcelable.Creator<RearCameraOptions> {
            override fun createFromParcel(parcel: Parcel): RearCameraOptions {
                // Arguments follow the write order, so timeout always comes from the parcel; the
                // default of 30 applies only when the class is built in Kotlin code.
                return RearCameraOptions(
                    CameraType.valueOf(parcel.readString()!!),
                    BarCodeCount.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RearCameraOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
