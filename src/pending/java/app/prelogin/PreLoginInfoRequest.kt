package app.prelogin

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * Takes no parameters; only path and HTTP method are set here.
 */
class PreLoginInfoRequest : ForcibleRequest() {

    override val path = "preLoginInfo"

    override val httpMethod = HttpMethod.GET
}
