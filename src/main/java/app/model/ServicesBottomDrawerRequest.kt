/*
 * Request sent by POST to the servicesBottomDrawer path and cached separately for each id.
 */
package app.model

import app.webservice.HttpMethod
import bg.telenor.mytelenor.ws.beans.ForcibleRequest

public class ServicesBottomDrawerRequest(private val id: Int) : ForcibleRequest() {
    override fun getHttpMethod(): HttpMethod = HttpMethod.POST
    override fun getPath(): String = "servicesBottomDrawer"
    /**
     * With id 5 the key is servicesBottomDrawer-id-5, so different ids never share a cache entry.
     */
    override fun getCacheKey(): String = "${getPath()}-id-$id"
}
