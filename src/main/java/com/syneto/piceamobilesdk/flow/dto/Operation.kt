/*
 * Holds one operation record that Gson maps from JSON through the SerializedName keys, and makes
 * it Parcelable so Android can pass it between components. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. Each nullable Int or
 * nested object is preceded by a flag, 0 for null and 1 for present, while strings are written
 * directly. The nested SessionDetails, DiagnosticsDetails and VerifyDetails are written inline by
 * their own writeToParcel and read back through their CREATOR. Adding or reordering a field means
 * changing both methods together.
 */
package com.syneto.piceamobilesdk.flow.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Operation(
        /** Operation type */
        @SerializedName("type") val type: Int? = null,
        /** Timestamp */
        @SerializedName("timestamp") val timestamp: String? = null,
        /** UTC offset */
        @SerializedName("utc_offset") val utcOffset: Int? = null,
        /** Operation result */
        @SerializedName("status") val status: Int? = null,
        /** Error code */
        @SerializedName("error_code") val errorCode: Int? = null,
        /** Operation duration */
        @SerializedName("duration") val duration: Int? = null,
        /** Session identifier */
        @SerializedName("session_id") val sessionId: String? = null,
        /** Transaction identifier */
        @SerializedName("transaction_id") val transactionId: String? = null,
        /** Session details */
        @SerializedName("session_details") val sessionDetails: SessionDetails? = null,
        /** Diagnostics details */
        @SerializedName("diagnostics_details") val diagnosticsDetails: DiagnosticsDetails? = null,
        /** Verify details */
        @SerializedName("verify_details") val verifyDetails: VerifyDetails? = null
) : Parcelable {
    class Creator : Parcelable.Creator<Operation> {
        /**
         * Each "readInt() == 0" reads the presence flag before the value, and Kotlin evaluates
         * arguments left to right, so the reads stay aligned with the writes. For example, a type
         * of 5 is stored as 1,5 and read back as 5, while a null type is stored as the single 0.
         */
        override fun createFromParcel(parcel: Parcel) = Operation(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SessionDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DiagnosticsDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VerifyDetails.CREATOR.createFromParcel(parcel))

        /**
         * Parcel calls this to allocate arrays of Operation, and every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Operation?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, and Android's Parcelable lookup requires
         * that field by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Operation> = Creator()
    }

    /**
     * Returns 0 because the contents hold no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A plain int cannot represent null, so a flag is written first and the value follows only
        // when the field is present.
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(type)
        }
        // Parcel.writeString accepts null and readString returns it, so strings need no presence
        // flag.
        out.writeString(timestamp)
        if (utcOffset == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(utcOffset)
        }
        if (status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(status)
        }
        if (errorCode == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(errorCode)
        }
        if (duration == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        out.writeString(sessionId)
        out.writeString(transactionId)
        // The nested object's bytes come directly after its flag, and its CREATOR must read all of
        // them before the next flag can be read.
        if (sessionDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            sessionDetails.writeToParcel(out, flags)
        }
        if (diagnosticsDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            diagnosticsDetails.writeToParcel(out, flags)
        }
        if (verifyDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            verifyDetails.writeToParcel(out, flags)
        }
    }
}
