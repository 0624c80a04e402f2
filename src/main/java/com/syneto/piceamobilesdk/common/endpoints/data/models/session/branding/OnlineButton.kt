/*
 * Holds the colour strings for an online button: primary and secondary colours, their font and
 * outline colours, a dark primary and a white value. Gson fills them from JSON. It writes and
 * reads all eight strings in one fixed order, so BrandingColor can write it inline after its
 * presence flag and read it back through CREATOR.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OnlineButton(
    @field:SerializedName("primary") val primary: String?,
    @field:SerializedName("primaryDark") val primaryDark: String?,
    @field:SerializedName("primaryFontColor") val primaryFontColor: String?,
    @field:SerializedName("primaryOutline") val primaryOutline: String?,
    @field:SerializedName("secondary") val secondary: String?,
    @field:SerializedName("secondaryFontColor") val secondaryFontColor: String?,
    @field:SerializedName("secondaryOutline") val secondaryOutline: String?,
    @field:SerializedName("white") val white: String?
) : Parcelable {

    /**
     * No flag is written here, because writeString handles null strings itself. Adding a field
     * means appending a matching readString in createFromParcel at the same position.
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
            // There are eight reads, one per constructor parameter in declaration order, and they
            // must match the eight writes above. A missing read would shift every later value that
            // BrandingColor reads.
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

    /**
     * BrandingColor.Creator calls this CREATOR after reading a nonzero presence flag.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineButton> = Creator()
    }
}
