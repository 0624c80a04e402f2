/*
 * Sends one MSISDN under the "personaMsisdn" key by POST to "impersonateUser" under the "/v1" base
 * path from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class ImpersonateUserRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("personaMsisdn")
    private String personaMsisdn;

    public ImpersonateUserRequest(String personaMsisdn) {
        this.personaMsisdn = personaMsisdn;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "impersonateUser";
    }
}
