/*
 * Describes the request for the static services section: a GET to the path staticServicesSection.
 */
package servicesection

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class StaticServicesSectionRequest : ForcibleRequest() {
    override fun getHttpMethod(): HttpMethod {
        return HttpMethod.GET
    }

    override fun getPath(): String {
        return "staticServicesSection"
    }
}
