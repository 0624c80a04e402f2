/*
 * Lists how many barcodes a camera test expects, each with its numeric value. An entry is
 * parcelled by writing its name, so createFromParcel can rebuild it with valueOf.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@Keep
@ExcludeGenerated

enum class BarCodeCount(val value: Int) : Parcelable {
    @SerializedName("ONE")
    ONE(1),

    @SerializedName("TWO")
    TWO(2);
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<BarCodeCount> {
        override fun createFromParcel(parcel: Parcel): BarCodeCount {
            // This throws if the parcel holds a null or unknown name, since valueOf needs an exact
            // match.
            return BarCodeCount.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BarCodeCount?> {
            return arrayOfNulls(size)
        }
    }


}
