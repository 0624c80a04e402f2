/*
 * One issue as it travels in a report. Gson reads and writes the JSON names through
 * @field:SerializedName, and a hand-written Parcelable carries it between Android components. The
 * write and read order must stay the same on both sides.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.ExcludeGenerated

/**
 * An issue found by a test case or a check, as the report sends it.
 */
@ExcludeGenerated
@Keep
data class Issue(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("severity")
    val severity: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes id, description, name and severity in that order, which is also the order of the
     * constructor arguments in Creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(description)
        dest.writeString(name)
        // writeValue keeps a null severity as null, where writeInt could not.
        dest.writeValue(severity)
    }

    class Creator : Parcelable.Creator<Issue> {
        /**
         * Kotlin evaluates arguments left to right, so these reads follow the order of the writes
         * in writeToParcel. A severity written as null comes back as null.
         */
        override fun createFromParcel(source: Parcel): Issue =
            Issue(source.readInt(), source.readString(), source.readString(), source.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<Issue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Issue> = Creator()
    }
}
