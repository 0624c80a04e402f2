package plan.braretra

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

/**
 * Carries no parameters: only a fixed GET method and relative path.
 */
class PlanBrareTraRequest : ForcibleRequest() {
    override val httpMethod: HttpMethod get() = HttpMethod.GET

    override val path: String get() = "planBrareTra"
}
