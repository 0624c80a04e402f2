/*
 * Pairs an IMEI string with an integer status for Gson mapping, and implements Parcelable so it
 * can be passed in a Bundle or Intent.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
@Keep
data class Value(
    @field:SerializedName("imei")
    val imei: String,
    @field:SerializedName("status")
    val status: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written imei first, then status. createFromParcel reads them in that same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imei)
        dest.writeInt(status)
    }

    class Creator : Parcelable.Creator<Value> {
        override fun createFromParcel(source: Parcel): Value {
            // The !! throws if the parcel holds a null string where imei is expected.
            return Value(source.readString()!!, source.readInt())
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Value> = Creator()
    }
}
