package journey

import android.os.Parcelable
import app.journey.RawDetails
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The journey that an answer says is under way ("activeJourney"): its id and where it leads.
 */
@Parcelize
data class ActiveJourneyAction(
    @SerializedName("id") val id: String? = null,
    @SerializedName("details") val details: RawDetails? = null,
) : Parcelable
