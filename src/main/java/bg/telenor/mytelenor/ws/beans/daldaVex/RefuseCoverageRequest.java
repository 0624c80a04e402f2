package bg.telenor.mytelenor.ws.beans.daldaVex;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

/**
 * POST to "refuseCoverageTAS": the customer declines the travel insurance cover; the answer may ask
 * for a code first.
 */
public class RefuseCoverageRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "refuseCoverageTAS";
    }
}
