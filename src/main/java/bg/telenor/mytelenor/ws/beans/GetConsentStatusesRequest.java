/*
 * Parameterless GET request for "getConsentStatuses". Its base path comes from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class GetConsentStatusesRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getConsentStatuses";
    }
}
