/*
 * Describes a parameterless GET call to getStoredCards under the /v3 base path, built on
 * ServiceRequest rather than ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class StoredCardsRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getStoredCards";
    }

    @Override
    public String getBasePath(){
        return "/v3";
    }
}
