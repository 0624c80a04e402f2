/*
 * Describes a GET on "tasPolicyholderInfo". It has no body fields of its own, and its answer is
 * parsed as PolicyholderInfoResponse.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

public class PolicyholderInfoRequest extends ForcibleRequest {


    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "tasPolicyholderInfo";
    }
}
