package offers

import app.ui.models.HeaderIcon
import app.ui.models.Offer
import auth.AuthStatusResponse
import com.google.gson.annotations.SerializedName

/**
 * The offers list screen's answer: its analytics name, header icons and the offers in order.
 */
class OffersResponse : AuthStatusResponse() {

    @SerializedName("result")
    val data: Data = Data()

    data class Data(
        val screenName: String? = null,
        val headerIcons: List<HeaderIcon>? = null,
        val offers: List<Offer>? = null
    )

    /**
     * What an offer card shows: the image, and for a multipart card a title and subtitle.
     */
    data class Content(
        val image: String,
        val title: String? = null,
        val subtitle: String? = null
    )
}
