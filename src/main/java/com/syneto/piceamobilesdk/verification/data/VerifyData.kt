/*
 * Holds the payload of a check result: a format string, a numeric type and an optional list of
 * GSMAStolenCheckResult, parceled by hand. The layout is format, type, a 0/1 presence flag, then
 * the list size and each element in turn. createFromParcel reads them back in that same order.
 */
package com.syneto.piceamobilesdk.verification.data

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.endpoints.data.models.license.GSMAStolenCheckResult
import kotlinx.parcelize.parcelableCreator

@Keep
data class VerifyData(@field:SerializedName("format") val format: String,
                      @field:SerializedName("type") val type: Int,
                      @field:SerializedName("value") val value: List<GSMAStolenCheckResult>?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(format)
        parcel.writeInt(type)
        value?.let {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many to read. For
            // example, two results are written as flag 1, size 2, then both elements.
            parcel.writeInt(it.size)
            it.forEach { result ->
                result.writeToParcel(parcel, flags)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyData> {
            override fun createFromParcel(parcel: Parcel): VerifyData {
                return VerifyData(
                    parcel.readString()!!,
                    parcel.readInt(),
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        // The size is read only when the flag was 1, mirroring the writer. An
                        // empty list is written as flag 1 with size 0 and comes back as an empty
                        // list, not null.
                        val arraySize = parcel.readInt()
                        val list = ArrayList<GSMAStolenCheckResult>(arraySize)
                        for(i in 0 until arraySize) {
                            // parcelableCreator looks up the element class's CREATOR, which must
                            // consume exactly what result.writeToParcel wrote for each entry.
                            list.add(parcelableCreator<GSMAStolenCheckResult>().createFromParcel(parcel))
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<VerifyData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
