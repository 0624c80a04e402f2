/*
 * Describes the device in a flow result, filled by Gson from JSON and carried as a Parcelable. The
 * strings are written directly, while attributes is preceded by a 0/1 presence flag and writes
 * itself through DeviceAttributes.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlowResultDevice(
        @SerializedName("manufacturer")
        val manufacturer: String? = null,
        @SerializedName("model_name")
        val modelName: String? = null,
        @SerializedName("attributes")
        val attributes: DeviceAttributes? = null,
        @SerializedName("configuration")
        val configuration: String? = null
) : Parcelable {
    /**
     * The order must match writeToParcel: manufacturer, modelName, the flagged attributes, then
     * configuration. Configuration is read last, so the attributes block must consume exactly what
     * it wrote.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DeviceAttributes.CREATOR.createFromParcel(parcel),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(manufacturer)
        parcel.writeString(modelName)
        // A null attributes writes only 0; otherwise a 1 is followed by the attributes' own
        // fields.
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
        parcel.writeString(configuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * FlowResultData calls this to read a nested device right after the device's presence flag.
     */
    companion object CREATOR : Parcelable.Creator<FlowResultDevice> {
        override fun createFromParcel(parcel: Parcel): FlowResultDevice {
            return FlowResultDevice(parcel)
        }

        override fun newArray(size: Int): Array<FlowResultDevice?> {
            return arrayOfNulls(size)
        }
    }
}
