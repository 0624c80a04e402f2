/*
 * Describes a GET request to the planBundleUsage path, built on ForcibleRequest.
 */
package app.plan.bundle

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

class PlanBundleUsageRequest : ForcibleRequest() {

    override fun getHttpMethod() = HttpMethod.GET

    override fun getPath() = "planBundleUsage"
}
