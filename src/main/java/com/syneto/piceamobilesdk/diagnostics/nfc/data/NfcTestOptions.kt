package com.syneto.piceamobilesdk.diagnostics.nfc.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.testcaseRunner.data.TestCaseOptions

/**
 * Input data for the Nfc test case
 */
@Suppress("MagicNumber")
data class NfcTestOptions(
    /**
     * The specified timeout for automatic test case cancellation.
     */
    val timeout: Int = 60,
    /**
     * The test case type that is inherit from the TestCaseOption abstract class.
     */
    override val testCase: TestCase = TestCase.TC_NFC,
    /**
     * Stop test case on failure.
     */
    @SerializedName("stop_on_failure")
    val stopOnFailure: Boolean = false
) : TestCaseOptions() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: timeout, testCase,
     * stopOnFailure.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeout)
        testCase.writeToParcel(out, flags)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        out.writeInt(if (stopOnFailure) 1 else 0)
    }

    /**
     * Creates test case options for the Nfc test case
     */
    class Creator : Parcelable.Creator<NfcTestOptions> {
        override fun createFromParcel(parcel: Parcel) = NfcTestOptions(
            parcel.readInt(), TestCase.CREATOR.createFromParcel(parcel), parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<NfcTestOptions?>(size)
    }

    companion object {
        /**
         * Static object for creating the NfcTestOptions
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NfcTestOptions> = Creator()
    }
}
