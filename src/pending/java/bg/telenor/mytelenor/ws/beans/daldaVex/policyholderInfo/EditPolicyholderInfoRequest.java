package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import Ah.c_2;

import java.util.List;

/**
 * POSTs the attribute list and email field to "editPolicyholderInfoTAS". Both are stored as
 * passed, not copied, and neither is checked for null.
 */
public class EditPolicyholderInfoRequest extends ServiceRequest {

    @c_2("attributes") List<PolicyholderAttribute> attributes;
    @c_2("email") PolicyholderEmailField email;

    public EditPolicyholderInfoRequest(List<PolicyholderAttribute> attributes, PolicyholderEmailField email) {
        this.attributes = attributes;
        this.email = email;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "editPolicyholderInfoTAS";
    }
}
