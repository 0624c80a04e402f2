package app.pelvolor

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ServiceRequest

class PelvoLorRequest(
    private val isBasic: Boolean,
    private val context: String,
    private val id: String,
) : ServiceRequest() {
    override fun getHttpMethod() = HttpMethod.POST
    /**
     * isBasic picks both endpoint and version: pelvoLorBasic on base path /v1, else pelvoLor on
     * /v2.
     */
    override fun getPath() = if (isBasic) "pelvoLorBasic" else "pelvoLor"
    override fun getBasePath() = if (isBasic) "/v1" else "/v2"
}
