/*
 * Holds the outcome of one check, with JSON keys mapped by Gson through the SerializedName
 * annotations, and passes it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order: checkId, errorCode,
 * errorMessage, result, status, timestamp, duration, checkLabel.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckStatus(
    @field:SerializedName("check_id")
    val checkId: Int? = null,
    @field:SerializedName("error_code")
    val errorCode: Int? = null,
    @field:SerializedName("error_message")
    val errorMessage: String? = null,
    @field:SerializedName("result")
    val result: Int? = null,
    @field:SerializedName("status")
    val status: Int? = null,
    @field:SerializedName("timestamp")
    val timestamp: String? = null,
    @field:SerializedName("duration")
    val duration: Int? = null,
    @field:SerializedName("check_label")
    var checkLabel: String? = null
): Parcelable {

    // Nullable ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null value writes only the flag 0 and no value, so the reader must skip the value
        // read. For example, checkId 7 writes 1 then 7, while null writes just 0.
        if (checkId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(checkId)
        }
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
        // Strings go in without a flag, because writeString accepts null and readString gives it
        // back.
        parcel.writeString(errorMessage)
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(timestamp)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        // checkLabel is written last, so createFromParcel must also read it last; a new field
        // needs the same position on both sides.
        parcel.writeString(checkLabel)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckStatus> {
        override fun createFromParcel(parcel: Parcel): CheckStatus {
            // Kotlin evaluates these arguments left to right, which keeps the reads in write
            // order. Each conditional reads the flag first and reads the value only when the flag
            // is nonzero.
            return CheckStatus(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckStatus> = Creator()
    }
}
