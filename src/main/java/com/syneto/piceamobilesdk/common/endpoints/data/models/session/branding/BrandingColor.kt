/*
 * Holds branding settings (colours, font family, logo and a flag for showing the logo on mobile)
 * that Gson fills from the JSON keys in the annotations, and lets Android pass them through a
 * Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order. The nested MobileTopBar and OnlineButton values are written and
 * read by their own code. Any field added or moved must be changed in both methods, or later reads
 * pick up the wrong values.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BrandingColor(
    @field:SerializedName("accent") val accent: String?,
    @field:SerializedName("background") val background: String?,
    @field:SerializedName("fontColorBody") val fontColorBody: String?,
    @field:SerializedName("fontColorHeadings") val fontColorHeadings: String?,
    @field:SerializedName("fontFamily") val fontFamily: String?,
    @field:SerializedName("logo") val logo: String?,
    @field:SerializedName("mobileTopBar") val mobileTopBar: MobileTopBar?,
    @field:SerializedName("onlineButton") val onlineButton: OnlineButton?,
    @field:SerializedName("primary") val primary: String?,
    @field:SerializedName("secondary") val secondary: String?,
    @field:SerializedName("tertiary") val tertiary: String?,
    @field:SerializedName("showLogoInMobile") val showLogoInMobile: Boolean?
) : Parcelable {

    // Nullable nested values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accent)
        out.writeString(background)
        out.writeString(fontColorBody)
        out.writeString(fontColorHeadings)
        out.writeString(fontFamily)
        out.writeString(logo)
        // A nested object has no length prefix, so the reader must take the flag first and then
        // let the nested CREATOR read exactly the strings written here.
        if (mobileTopBar == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            mobileTopBar.writeToParcel(out, flags)
        }
        if (onlineButton == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            onlineButton.writeToParcel(out, flags)
        }
        out.writeString(primary)
        out.writeString(secondary)
        out.writeString(tertiary)
        // A Boolean takes one or two ints: null writes 0; true writes 1, 1; false writes 1, 0.
        if (showLogoInMobile == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if(showLogoInMobile) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the written content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BrandingColor> {
        override fun createFromParcel(parcel: Parcel): BrandingColor {
            // Kotlin evaluates arguments left to right, so each read lines up with the constructor
            // parameter it fills. That order must match writeToParcel exactly.
            return BrandingColor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MobileTopBar.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OnlineButton.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * newArray returns an array of nulls for the Parcel code to fill.
         */
        override fun newArray(size: Int): Array<BrandingColor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandingColor> = Creator()
    }
}
