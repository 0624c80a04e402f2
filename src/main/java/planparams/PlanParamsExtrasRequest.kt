/*
 * Describes a GET request to the planParamsExtras path, built on ForcibleRequest.
 */
package planparams

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class PlanParamsExtrasRequest : ForcibleRequest() {

    override fun getHttpMethod() = HttpMethod.GET
    override fun getPath() = "planParamsExtras"


}
