/*
 * Holds the top bar's background and text colour strings, which Gson fills from JSON. It writes
 * and reads them in a fixed order, so BrandingColor can carry it inline inside its own Parcel.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MobileTopBar(
    @field:SerializedName("background") val background: String?,
    @field:SerializedName("color") val color: String?
) : Parcelable {

    /**
     * The order is background, then color, and createFromParcel must read them in that order.
     * Nulls are handled by writeString itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(background)
        out.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MobileTopBar> {
        override fun createFromParcel(parcel: Parcel): MobileTopBar {
            return MobileTopBar(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MobileTopBar?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * BrandingColor reads nested top bars through this CREATOR.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileTopBar> = Creator()
    }
}
