/*
 * Holds diagnostics settings and test case results, mapped from JSON through Gson field names and
 * passed between Android components as a Parcelable. The private parcel constructor must read the
 * same sequence that writeToParcel emits: the type, then the test case list, then the
 * stop-on-failure flag.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiagnosticsDetails(
    @SerializedName("diagnostics_type") val diagnosticsType: Int? = null,
    @SerializedName("test_cases") val testCases: List<TestCaseData>? = null,
    @SerializedName("stopped_on_failure") val stoppedOnFailure: Boolean? = null
) : Parcelable {

    /**
     * The fields are read in the order they were written, so reordering either side would shift
     * every later value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            // A nonzero flag is followed by the element count and then that many TestCaseData
            // records, each decoded by its own creator.
            if (it == 0) null else parcel.readInt().let { size ->
                ArrayList<TestCaseData>(size)
                    .also { list ->
                        repeat(size) { _ ->
                            list.add(TestCaseData.CREATOR.createFromParcel(parcel))
                        }
                    }
            }
        },
        parcel.readInt().let {
            if (it != 0) (parcel.readInt() != 0) else null
        }
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        parcel.let {
            diagnosticsType.let { type ->
                if (type == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(type)
                }
            }
            testCases?.let { list ->
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                // Elements are written one after another with no flag per element, so TestCaseData
                // must read back exactly what it writes.
                list.forEach { it.writeToParcel(parcel, flags) }
            } ?: parcel.writeInt(0)

            stoppedOnFailure?.let { value ->
                parcel.writeInt(1)
                // For example, stoppedOnFailure = false writes 1 then 0, while null writes only 0.
                parcel.writeInt(if (value) 1 else 0)
            } ?: parcel.writeInt(0)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiagnosticsDetails> {
        override fun createFromParcel(parcel: Parcel): DiagnosticsDetails {
            return DiagnosticsDetails(parcel)
        }

        override fun newArray(size: Int): Array<DiagnosticsDetails?> {
            return arrayOfNulls(size)
        }
    }
}
