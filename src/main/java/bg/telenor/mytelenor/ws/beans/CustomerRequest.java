/*
 * Fetches the customer record by GET from "customer" under "/v4", sending no body fields; the
 * forced flag comes from ForcibleRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class CustomerRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "customer";
    }

    @Override
    public String getBasePath() {
        return "/v4";
    }
}
