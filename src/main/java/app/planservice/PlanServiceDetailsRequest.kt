/*
 * Describes a GET request to the planServiceDetails path, built on ForcibleRequest.
 */
package app.planservice

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class PlanServiceDetailsRequest : ForcibleRequest() {


    override fun getHttpMethod() = HttpMethod.GET


    override fun getPath() = "planServiceDetails"

}
