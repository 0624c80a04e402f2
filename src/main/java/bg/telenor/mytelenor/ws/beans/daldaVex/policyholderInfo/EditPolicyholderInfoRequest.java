/*
 * Describes a POST to "editPolicyholderInfoTAS" that sends attribute rows and an email field.
 * These are the same types PolicyholderInfo receives, so values read from that response can be
 * edited and sent back in the same JSON shape.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditPolicyholderInfoRequest extends ServiceRequest {

    @SerializedName("attributes") List<PolicyholderAttribute> attributes;
    @SerializedName("email") PolicyholderEmailField email;

    /**
     * The list is kept by reference, not copied. Changes made to it before the request is
     * serialized appear in the body.
     */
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
