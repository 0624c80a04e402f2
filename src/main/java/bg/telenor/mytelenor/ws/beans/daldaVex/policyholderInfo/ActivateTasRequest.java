package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POSTs the policyholder's attributes and email to "activateTAS", which starts the travel
 * assistance; the answer asks for an SMS or email code until one is confirmed.
 */
public class ActivateTasRequest extends ServiceRequest {

    @SerializedName("attributes") List<PolicyholderAttribute> attributes;
    @SerializedName("email") PolicyholderEmailField email;

    public ActivateTasRequest(List<PolicyholderAttribute> attributes, PolicyholderEmailField email) {
        this.attributes = attributes;
        this.email = email;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "activateTAS";
    }
}
