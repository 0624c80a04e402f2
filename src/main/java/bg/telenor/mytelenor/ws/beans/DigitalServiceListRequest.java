/*
 * Forcible GET to digitalServiceList under /v2 with no body fields; getCacheKey is not overridden,
 * so the key comes from ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * DigitalServiceList Request object.
 */

public class DigitalServiceListRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "digitalServiceList";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    public DigitalServiceListRequest() {
    }
}
