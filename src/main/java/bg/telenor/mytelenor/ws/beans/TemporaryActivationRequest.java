/*
 * Sends a POST to "temporaryActivation" under the "/v1" base path from ServiceRequest; this class
 * declares no body fields.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class TemporaryActivationRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "temporaryActivation";
    }
}
