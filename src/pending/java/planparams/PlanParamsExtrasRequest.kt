package planparams

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * Sent as a GET to the path planParamsExtras; it adds no fields of its own.
 */
class PlanParamsExtrasRequest : ForcibleRequest() {

    override val httpMethod: HttpMethod
        get() = HttpMethod.GET
    override val path: String
        get() = "planParamsExtras"


}
