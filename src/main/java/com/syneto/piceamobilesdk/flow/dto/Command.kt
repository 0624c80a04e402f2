/*
 * Describes a command as a type string plus optional Options, which Gson fills from JSON and which
 * travel as a Parcelable. Options are written inline in the same parcel, and Creator reads them
 * back through Options.CREATOR.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Command(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("options")
    val options: Options? = null
): Parcelable {

    // Options are written as a presence flag (0 or 1) followed by their own contents
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Options are written directly and not wrapped as a typed Parcelable, so the reader
            // calls Options.CREATOR itself.
            options.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Command> {
        override fun createFromParcel(parcel: Parcel): Command {
            // A flag of 0 gives null options without reading any Options fields.
            return Command(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Options.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Command?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Command> = Creator()
    }
}
