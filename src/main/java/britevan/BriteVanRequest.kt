package britevan

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * Sends a GET to briteVan and inherits the rest from ForcibleRequest.
 */
class BriteVanRequest : ForcibleRequest() {

    override fun getPath() = Path

    override fun getHttpMethod() = HttpMethod.GET

    private companion object {
        private const val Path = "briteVan"
    }
}
