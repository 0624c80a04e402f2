/*
 * Holds the storage test settings, with Gson field names for JSON and a hand-written Parcelable
 * form. The Creator reads fields back in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.data

import android.os.Parcel
import android.os.Parcelable
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions
import com.google.gson.annotations.SerializedName

/**
 * freeSpaceLimit is the percentage of free internal storage below which the test fails, and it
 * defaults to 10.
 */
data class StorageTestOptions(
        @SerializedName("freeSpaceLimit") val freeSpaceLimit: Int = 10,
        @SerializedName("testCase") override val testCase: TestCase = TestCase.TC_STORAGE,
        @SerializedName("stop_on_failure") val stopOnFailure: Boolean = false
) : TestCaseOptions(){

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.freeSpaceLimit)
        this.testCase.writeToParcel(out, flags)
        // Booleans go into the parcel as 1 or 0, and any nonzero value reads back as true.
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    class Creator : Parcelable.Creator<StorageTestOptions> {
        override fun createFromParcel(parcel: Parcel): StorageTestOptions =
                StorageTestOptions(
                        freeSpaceLimit = parcel.readInt(),
                        testCase = TestCase.CREATOR.createFromParcel(parcel),
                        stopOnFailure = parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<StorageTestOptions?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorageTestOptions> =
                Creator()

    }
}
