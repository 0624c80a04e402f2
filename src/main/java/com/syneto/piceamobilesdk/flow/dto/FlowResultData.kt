/*
 * Holds a flow result that Gson fills from JSON using the SerializedName keys, and carries it
 * between Android components as a Parcelable. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. Strings are written directly. Price, device and the
 * two lists are each preceded by an int flag, 0 for null and 1 for present, and the lists also
 * write their size after the flag. The nested device, operations and commands write themselves
 * through their own writeToParcel and are rebuilt through their own CREATOR.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FlowResultData(
        @SerializedName("number")
        var number: String? = "",
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("date")
        var date: String? = "",
        @SerializedName("grade_code")
        var gradeCode: String? = "",
        @SerializedName("price")
        var price: Double? = 0.0,
        @SerializedName("currency_code")
        var currencyCode: String? = "",
        @SerializedName("device")
        val device: FlowResultDevice? = null,
        @SerializedName("operations")
        val operations: List<Operation>? = null,
        @SerializedName("commands")
        val commands: List<Command>? = null
) : Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them. A change on one side must be
     * made on the other too, or every later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else FlowResultDevice.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                // The stored count sizes the list and bounds the loop. An empty list is stored as
                // 1 then 0 and comes back as an empty list, not null.
                val readInt = parcel.readInt()
                ArrayList<Operation>(readInt).apply {
                    repeat(readInt) {
                        add(Operation.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else {
                val readInt = parcel.readInt()
                ArrayList<Command>(readInt).apply {
                    repeat(readInt) { add(Command.CREATOR.createFromParcel(parcel)) }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeString(gradeCode)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because price is a var, so the null check above does not smart-cast
            // it.
            parcel.writeDouble(price!!)
        }
        parcel.writeString(currencyCode)
        if (device == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            device.writeToParcel(parcel, flags)
        }
        // A list is stored as flag, size, then each element in order; two operations give 1, 2,
        // op0, op1.
        if (operations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operations.size)
            for (operation in operations) {
                operation.writeToParcel(parcel, flags)
            }
        }
        if (commands == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commands.size)
            for (command in commands) {
                command.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for the companion named CREATOR to rebuild instances. newArray returns nulls
     * for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<FlowResultData> {
        override fun createFromParcel(parcel: Parcel): FlowResultData {
            return FlowResultData(parcel)
        }

        override fun newArray(size: Int): Array<FlowResultData?> {
            return arrayOfNulls(size)
        }
    }
}
