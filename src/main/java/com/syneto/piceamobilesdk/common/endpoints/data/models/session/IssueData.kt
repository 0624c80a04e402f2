/*
 * An issue entry with a format string, an integer type and a nested Value, read by Gson and passed
 * through an Android Parcel. writeToParcel and CREATOR must handle the fields in the same order:
 * format, type, then Value's own fields.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.google.gson.annotations.SerializedName

@ExcludeGenerated
@Keep
data class IssueData(
    @SerializedName("format")
    val format: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("value")
    val value: Value,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<IssueData> = object: Parcelable.Creator<IssueData> {
            // Reads back in the order writeToParcel wrote. The !! holds because format is a
            // non-null String when written.
            override fun createFromParcel(parcel: Parcel) = IssueData(
                format = parcel.readString()!!,
                type = parcel.readInt(),
                value = Value.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<out IssueData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(format)
        out.writeInt(type)
        // Written inline rather than through writeParcelable, so createFromParcel calls
        // Value.CREATOR directly.
        value.writeToParcel(out, flags)
    }
}
