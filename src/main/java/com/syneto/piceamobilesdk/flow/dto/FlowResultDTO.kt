/*
 * Holds a flow's status code and result data as an object that Gson maps from JSON and that can
 * also be parcelled. The defaults are status 0 and a new FlowResultData. The parcel constructor
 * mirrors writeToParcel field by field.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlowResultDTO(
    @SerializedName("status") var status: Int? = 0,
    @SerializedName("data") var data: FlowResultData? = FlowResultData()
) : Parcelable {
    /**
     * Both fields carry a flag, so a null status comes back as null, while a status of 0 comes
     * back as 0 because its flag is 1.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0)
                null
            else
                parcel.readInt()
        },
        parcel.readInt().let {
            if (it != 0)
                FlowResultData.CREATOR.createFromParcel(parcel)
            else null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        parcel.let {
            status.let { value ->
                if (value == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
            }
            data?.let {
                parcel.writeInt(1)
                // The nested data follows its flag directly and is decoded by FlowResultData's
                // creator, so its layout must read back exactly what it writes.
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlowResultDTO> {
        override fun createFromParcel(parcel: Parcel): FlowResultDTO {
            return FlowResultDTO(parcel)
        }

        override fun newArray(size: Int): Array<FlowResultDTO?> {
            return arrayOfNulls(size)
        }
    }
}
