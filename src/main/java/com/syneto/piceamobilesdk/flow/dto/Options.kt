/*
 * Wraps a single optional url read from the JSON key "url" and parcels it as one string.
 * createFromParcel reads that one string back, so writing and reading stay in step while this is
 * the only field.
 */
package com.syneto.piceamobilesdk.flow.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Options(@SerializedName("url") val url: String? = null) : Parcelable {
    class Creator : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options = Options(parcel.readString())
        override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }
}
