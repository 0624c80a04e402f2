package com.syneto.piceamobilesdk.verification.data

import com.google.gson.annotations.SerializedName as c_2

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
data class VerifyCheckStatus(@field:c_2("check_id")
                             val type: CheckType,
                             @field:c_2("error_code")
                             val errorCode: Int = 0,
                             @field:c_2("status")
                             val status: CheckStatus = CheckStatus.UNKNOWN,
                             @field:c_2("duration")
                             val duration: Long = 0L,
                             @field:c_2("timestamp")
                             val timestamp: String = TimeUtils.getTimeStamp(),
                             @field:c_2("data")
                             val data: VerifyData? = null) : Parcelable {

    /**
     * The write order must match the read order in CREATOR exactly: type name, errorCode, status
     * name, duration, timestamp, presence flag, then data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, flags)
        parcel.writeInt(errorCode)
        parcel.writeString(status.name)
        parcel.writeLong(duration)
        parcel.writeString(timestamp)
        // A 1/0 flag comes before the optional data so that the reader knows whether a VerifyData
        // follows. For example, a null data writes only the single int 0.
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
