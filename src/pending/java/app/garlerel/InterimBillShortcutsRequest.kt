package app.garlerel

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class InterimBillShortcutsRequest: ForcibleRequest() {

    override val httpMethod: HttpMethod
        get() = HttpMethod.GET

    /**
     * Relative endpoint name for this GET request; no parameters are defined here.
     */
    override val path: String
        get() = "getInterimBillShortcuts"
}
