/*
 * Requests pre-login info as an HTTP GET on the preLoginInfo path.
 */
package app.prelogin

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class PreLoginInfoRequest : ForcibleRequest() {

    override fun getPath() = "preLoginInfo"

    override fun getHttpMethod() = HttpMethod.GET
}
