package com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName

data class OnlineButton(
    @field:JsonName("primary") val primary: String?,
    @field:JsonName("primaryDark") val primaryDark: String?,
    @field:JsonName("primaryFontColor") val primaryFontColor: String?,
    @field:JsonName("primaryOutline") val primaryOutline: String?,
    @field:JsonName("secondary") val secondary: String?,
    @field:JsonName("secondaryFontColor") val secondaryFontColor: String?,
    @field:JsonName("secondaryOutline") val secondaryOutline: String?,
    @field:JsonName("white") val white: String?
) : Parcelable {

    /**
     * The order must match createFromParcel. This block sits inline in BrandingColor's parcel, so
     * adding or reordering fields here also shifts BrandingColor's later fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(primary)
        out.writeString(primaryDark)
        out.writeString(primaryFontColor)
        out.writeString(primaryOutline)
        out.writeString(secondary)
        out.writeString(secondaryFontColor)
        out.writeString(secondaryOutline)
        out.writeString(white)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OnlineButton> {
        override fun createFromParcel(parcel: Parcel): OnlineButton {
            // There are eight reads, one per writeString call, and a null written there reads back
            // as null.
            return OnlineButton(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnlineButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineButton> = Creator()
    }
}
