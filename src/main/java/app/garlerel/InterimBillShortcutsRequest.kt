package app.garlerel

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * Declares a GET request to the getInterimBillShortcuts path on the forcible request base.
 */
class InterimBillShortcutsRequest: ForcibleRequest() {

    override fun getHttpMethod() = HttpMethod.GET

    override fun getPath() = "getInterimBillShortcuts"
}
