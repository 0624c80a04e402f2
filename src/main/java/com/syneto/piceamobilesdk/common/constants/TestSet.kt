/*
 * Lists the test sets, each with a numeric code and optional title and icon resources. Gson,
 * through SerializedName, and parceling both identify a constant by its name, so renaming one
 * breaks stored JSON and parcels, while the numeric code plays no part in either.
 */
package com.syneto.piceamobilesdk.common.constants

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.R

@Keep
enum class TestSet(val value: Int, @StringRes val title: Int? = null, @DrawableRes val icon: Int? = null): Parcelable {
    @SerializedName("TS_AUDIO")
    TS_AUDIO(value = 0x0010, title = R.string.testSet_audio, icon = R.drawable.ic_speaker),
    @SerializedName("TS_CAMERA")
    TS_CAMERA(value = 0x0020, title = R.string.testSet_camera, icon = R.drawable.ic_camera),
    @SerializedName("TS_DISPLAY")
    TS_DISPLAY(value = 0x0030, title = R.string.testSet_display, icon = R.drawable.ic_screen),
    @SerializedName("TS_CONNECTIVITY")
    TS_CONNECTIVITY(value = 0x0050, title = R.string.testSet_connectivity, icon = R.drawable.ic_connectivity),
    /**
     * Declaration order does not follow value order: TS_SENSORS is 0x0060 yet precedes
     * TS_HW_BUTTONS at 0x0040, so ordinal and value are not interchangeable.
     */
    @SerializedName("TS_SENSORS")
    TS_SENSORS(value = 0x0060, R.string.ts_sensors_name, icon = R.drawable.icon_ts_sensors),
    @SerializedName("TS_HW_BUTTONS")
    TS_HW_BUTTONS(value = 0x0040, title = R.string.testSet_hardwareButtons, icon = R.drawable.ic_samsung),
    @SerializedName("TS_SOFTWARE")
    TS_SOFTWARE(value = 0x0080, title = R.string.testSet_software, icon = R.drawable.icon_ts_software),
    @SerializedName("TS_OTHER")
    TS_OTHER(value = 0x00FF);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator: Parcelable.Creator<TestSet> {
        override fun createFromParcel(parcel: Parcel): TestSet {
            // A null string fails on !!, and a name matching no constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TestSet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TestSet> = Creator()
    }
}
