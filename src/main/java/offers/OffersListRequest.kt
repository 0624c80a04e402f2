package offers

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * GET to "offersList": the offers shown on the offers tab.
 */
class OffersListRequest : ForcibleRequest() {

    override fun getHttpMethod() = HttpMethod.GET

    override fun getPath() = "offersList"
}
