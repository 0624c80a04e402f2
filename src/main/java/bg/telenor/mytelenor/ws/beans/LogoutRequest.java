/*
 * GET to logout with no body fields, using the base path inherited from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * Logout Request object.
 */

public class LogoutRequest extends ServiceRequest {
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "logout";
    }
}
