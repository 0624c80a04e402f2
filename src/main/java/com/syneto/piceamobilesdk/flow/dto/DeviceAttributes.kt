/*
 * Wraps a device's image string from JSON and parcels it as one nullable string. Creator reads
 * that string back, and the companion exposes it as the static CREATOR.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceAttributes(
    @field:SerializedName("image")
    val image: String? = null

): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The whole parcel is a single string, which may be null.
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceAttributes> {
        override fun createFromParcel(parcel: Parcel): DeviceAttributes {
            return DeviceAttributes(parcel.readString())
        }

        override fun newArray(size: Int): Array<DeviceAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceAttributes> = Creator()
    }
}
