/*
 * Holds a verification type and its list of check statuses, filled by Gson and passed as a
 * Parcelable. writeToParcel writes a presence flag before each field. For the list, the count and
 * each CheckStatus follow. Creator reads back in the same order.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerifyDetails(
    @SerializedName("verify_type") val verifyType: Int? = null,
    @SerializedName("checks") val checks: List<CheckStatus>? = null,
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }

    /**
     * verifyType 2 with one check is written as 1, 2, 1, 1, followed by that check's own data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (verifyType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(verifyType)
        }

        if (checks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(checks.size)
            val iterator = checks.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                item.writeToParcel(dest, flags)
            }
        }

    }

    class Creator : Parcelable.Creator<VerifyDetails> {
        override fun createFromParcel(parcel: Parcel): VerifyDetails {
            // The order of reads must match writeToParcel exactly. A null field reads only its 0
            // flag.
            val emptyVerifyType = parcel.readInt() == 0
            val verifyType = if (emptyVerifyType) {
                null
            } else {
                parcel.readInt()
            }
            val emptyChecks = parcel.readInt() == 0
            val checksList = if (emptyChecks) {
                null
            } else {
                val sizeChecks = parcel.readInt()
                val list = ArrayList<CheckStatus>(sizeChecks)
                repeat(sizeChecks) {
                    // Each CheckStatus reads its own fields, so it must consume exactly what its
                    // writeToParcel wrote.
                    list.add(CheckStatus.CREATOR.createFromParcel(parcel))
                }
                list
            }
            
            return VerifyDetails(verifyType, checksList)
        }

        override fun newArray(size: Int): Array<VerifyDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyDetails> = Creator()
    }
}
