package app.pelvolor

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ServiceRequest

class PelvoLorRequest(
    private val isBasic: Boolean,
    private val context: String,
    private val id: String,
) : ServiceRequest() {
    override val method: HttpMethod
        get() = HttpMethod.POST
    /**
     * isBasic picks both endpoint and version: pelvoLorBasic on /v1, else pelvoLor on
     * /v2.
     */
    override val endpointName: String
        get() = if (isBasic) "pelvoLorBasic" else "pelvoLor"
    override val apiVersion: String
        get() = if (isBasic) "/v1" else "/v2"
}
