package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "/v1/authStatus": whether the stored session is still accepted, with any popup or journey
 * the server wants to announce at start.
 */
public class AuthStatusRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "authStatus";
    }
}
