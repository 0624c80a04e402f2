/*
 * Carries the result of one check. It is serialized to JSON through the Gson field names and
 * passed between Android components as a Parcelable. The parcel layout is fixed: type name, error
 * code, status name, duration, timestamp, then a 0/1 flag followed by the VerifyData fields when
 * data is present. CREATOR reads the fields back in exactly that order, so writer and reader must
 * change together.
 */
package com.syneto.piceamobilesdk.verification.data

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.syneto.piceamobilesdk.common.endpoints.utils.TimeUtils

/**
 * Class used to report the status of a check
 * [type]: Type of the check
 * [errorCode]: report an optional error code
 * [status]: Status of the check
 * [duration]: Time spent in the verification Process
 * [timestamp]: timestamp of when this instance was created
 * [data]: Data associated with the check
 */
@Keep
data class VerifyCheckStatus(@field:SerializedName("check_id")
                             val type: CheckType,
                             @field:SerializedName("error_code")
                             val errorCode: Int = 0,
                             @field:SerializedName("status")
                             val status: CheckStatus = CheckStatus.UNKNOWN,
                             @field:SerializedName("duration")
                             val duration: Long = 0L,
                             @field:SerializedName("timestamp")
                             val timestamp: String = TimeUtils.getTimeStamp(),
                             @field:SerializedName("data")
                             val data: VerifyData? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the CheckType name first, which CheckType.CREATOR reads back at the start of
        // createFromParcel.
        type.writeToParcel(parcel, flags)
        parcel.writeInt(errorCode)
        parcel.writeString(status.name)
        parcel.writeLong(duration)
        parcel.writeString(timestamp)
        // A presence flag of 1 is followed by the VerifyData fields, while a lone 0 stands for
        // null. This lets the reader know whether to parse data.
        data?.let {
            parcel.writeInt(1)

            data.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyCheckStatus> {
            override fun createFromParcel(parcel: Parcel): VerifyCheckStatus {
                // The timestamp is taken from the parcel rather than the default, so a restored
                // status keeps its original creation time. Each !! throws if its string was
                // written as null.
                return VerifyCheckStatus(
                    CheckType.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    CheckStatus.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readString()!!,
                    if(parcel.readInt() == 0) {
                        null
                    } else {
                        VerifyData.CREATOR.createFromParcel(parcel)
                    })
            }

            override fun newArray(size: Int): Array<VerifyCheckStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
