package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "brareTraStatus": the state of each of the customer's digital services.
 */
public class BrareTraStatusRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "brareTraStatus";
    }
}
