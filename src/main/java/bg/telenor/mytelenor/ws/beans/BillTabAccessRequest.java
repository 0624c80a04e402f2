/*
 * Describes a parameterless GET call to billTabAccess under the /v2 base path. It has no cache key
 * override of its own.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class BillTabAccessRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "billTabAccess";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
