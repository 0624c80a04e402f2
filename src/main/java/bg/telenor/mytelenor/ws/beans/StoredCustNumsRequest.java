/*
 * Describes a parameterless GET call to getStoredCustNums, using the base path inherited from
 * ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class StoredCustNumsRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "getStoredCustNums";
    }
}
