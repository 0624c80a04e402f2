/*
 * GET request for "getRoamingMessageConfiguration" under "/v4". It does not override getCacheKey,
 * so the ForcibleRequest key applies.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class GetRoamingMessageConfigurationRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getRoamingMessageConfiguration";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
