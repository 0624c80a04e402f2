/*
 * Models the outcome of a flow as either a successful result or an error code with a label. Both
 * cases are parcelable so they can be passed between Android components.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

sealed class FlowResult {

    data class Success(val result: FlowResultDTO) : FlowResult(), Parcelable {

        private constructor(parcel: Parcel) : this(
            FlowResultDTO.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The DTO is written without a presence flag of its own because result is non-null,
            // and the private constructor reads it directly to match.
            result.apply { writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(parcel)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds JSON from this wrapper with Gson, so the DTO appears under a result key.
         */
        val toJson: String
            get() = Gson().toJsonTree(this).toString()
    }

    data class FlowError(val code: Int, val label: String) : FlowResult(), Parcelable {
        companion object CREATOR : Parcelable.Creator<FlowError> {
            override fun createFromParcel(parcel: Parcel): FlowError {
                // Reads the code and then the label, in the order writeToParcel writes them.
                return parcel.run { FlowError(parcel.readInt(), parcel.readString()!!) }

            }

            override fun newArray(size: Int): Array<FlowError?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(code)
            out.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
