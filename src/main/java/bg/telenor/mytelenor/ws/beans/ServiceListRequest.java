/*
 * Describes a parameterless GET call to getServiceList under the /v4 base path, built on
 * ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class ServiceListRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getServiceList";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
