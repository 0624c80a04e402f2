/*
 * Holds one test case result, which Gson fills from JSON and Android passes between components as
 * a Parcelable. writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel
 * reads them back in that same order to rebuild the object. A nullable Int goes out as a presence
 * flag followed by its value. Strings and the string list use Parcel's own null handling. Issues
 * are nested Parcelables that write and read themselves.
 */
package com.syneto.piceamobilesdk.flow.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.Issue

data class TestCaseData(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("case_id") val caseId: Int? = null,
    @SerializedName("set_id") var setId: Int? = null,
    @SerializedName("set_label") var setLabel: String? = null,
    @SerializedName("case_label") var caseLabel: String? = null,
    @SerializedName("error_code") val errorCode: Int? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("issues") val issues: List<Issue>? = null,
    @SerializedName("data") val data: List<String>? = null,
): Parcelable {
    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the field order here must be matched in Creator.createFromParcel, or every
     * later read is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A status of 5 is written as 1 then 5, and a null status as a single 0.
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(status)
        }

        if (caseId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(caseId)
        }


        // setId is a var, so Kotlin cannot smart-cast it after the null check, and it needs !!.
        if (setId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(setId!!)
        }

        // writeString accepts null, so string fields need no separate flag.
        writeString(setLabel)

        writeString(caseLabel)

        if (errorCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(errorCode)
        }


        writeString(errorMessage)

        writeString(timestamp)

        if (duration == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(duration)
        }

        // The flag, then the count, then each Issue in its own format. An empty list writes 1 then
        // 0 and is read back as an empty list, not null.
        if (issues == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(issues.size)
            val iterator = issues.listIterator()
            while (iterator.hasNext()) {
                val issue = iterator.next()
                issue.writeToParcel(dest, flags)
            }
        }

        // This is read back by createStringArrayList, which restores null or the list.
        writeStringList(data)

    }

    class Creator : Parcelable.Creator<TestCaseData> {
        override fun createFromParcel(parcel: Parcel): TestCaseData {
            // Each flag read consumes one int. The value int is read only when the flag is
            // non-zero, which mirrors writeToParcel.
            val emptyStatus = parcel.readInt() == 0
            val status = if (emptyStatus) null else parcel.readInt()


            val emptyCaseId = parcel.readInt() == 0
            val caseID = if (emptyCaseId) {
                null
            } else {
                parcel.readInt()
            }


            val emptySetId = parcel.readInt() == 0
            val setId = if (emptySetId) {
                null
            } else {
                parcel.readInt()
            }
            val setLabel = parcel.readString()
            val caseLabel = parcel.readString()

            val emptyErrorCode = parcel.readInt() == 0
            val errorCode = if (emptyErrorCode) null else parcel.readInt()

            val errorMessage = parcel.readString()
            val timestamp = parcel.readString()

            val emptyDuration = parcel.readInt() == 0
            val duration = if (emptyDuration) {
                null
            } else {
                parcel.readInt()
            }

            val emptyIssues = parcel.readInt() == 0
            val issuesList = if (emptyIssues) {
                null
            } else {
                val sizeIssues = parcel.readInt()
                // The count read from the parcel sizes the list before it is filled.
                val list = ArrayList<Issue>(sizeIssues)
                repeat(sizeIssues) {
                    // Issue.CREATOR must consume exactly the bytes that Issue.writeToParcel wrote,
                    // or the string list that follows is misread.
                    list.add(Issue.CREATOR.createFromParcel(parcel))
                }
                list
            }
            
            val data = parcel.createStringArrayList()
           
            return TestCaseData(status, caseID, setId, setLabel, caseLabel, errorCode,
                errorMessage, timestamp, duration, issuesList, data)
        }

        override fun newArray(size: Int): Array<TestCaseData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestCaseData> = Creator()
    }
}
