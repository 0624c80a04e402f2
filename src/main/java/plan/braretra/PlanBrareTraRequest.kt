/*
 * Describes a GET request to the planBrareTra path, with all other request behavior taken from
 * ForcibleRequest.
 */
package plan.braretra

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class PlanBrareTraRequest : ForcibleRequest() {
    override fun getHttpMethod() = HttpMethod.GET

    override fun getPath() = "planBrareTra"
}
