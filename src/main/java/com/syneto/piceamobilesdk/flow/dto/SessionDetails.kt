/*
 * Describes a message's place within a session; Gson maps it from JSON and it is Parcelable for
 * Android. Values are written and read in one fixed order, with a 0 or 1 presence flag before each
 * nullable number or Boolean and strings written directly. Operation embeds this object inline in
 * its own parcel, so any change here shifts the bytes Operation reads after it.
 */
package com.syneto.piceamobilesdk.flow.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SessionDetails(
        /** Session type */
        @SerializedName("type") val type: Int? = null,

        /** Message sequence number in the session */
        @SerializedName("sequence_number") val sequenceNumber: Int? = null,

        /** Flag indicating that this is the last message in the session */
        @SerializedName("is_last") val isLast: Boolean? = null,

        /** Workflow identifier */
        @SerializedName("workflow_id") val workflowId: String? = null,

        /** Workflow name */
        @SerializedName("workflow_name") val workflowName: String? = null,

        /** Channel type where the session was initialized */
        @SerializedName("channel_type") val channelType: Int? = null,
) : Parcelable {
    class Creator : Parcelable.Creator<SessionDetails> {
        /**
         * isLast is rebuilt from an int: after a flag of 1, any nonzero value becomes true. So 1,0
         * gives false and a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = SessionDetails(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<SessionDetails?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionDetails> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(type)
        }
        if (sequenceNumber == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(sequenceNumber)
        }
        // Writing isLast as 1 or 0 after the flag keeps null, false and true distinct as the
        // sequences 0, then 1,0, then 1,1.
        if (isLast == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (isLast) 1 else 0)
        }
        out.writeString(workflowId)
        out.writeString(workflowName)
        if (channelType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(channelType)
        }
    }
}
