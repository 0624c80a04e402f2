package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

import com.google.gson.annotations.SerializedName;

/**
 * POSTs the customer's answer to one consent (its type, id and the chosen status) to
 * "setConsentStatus"; the answer carries the consents as they stand afterwards.
 */
public class SetConsentStatusRequest extends ServiceRequest {

    @SerializedName("type")
    private String type;
    @SerializedName("consentId")
    private String consentId;
    @SerializedName("status")
    private String status;

    public SetConsentStatusRequest(String type, String consentId, String status) {
        this.type = type;
        this.consentId = consentId;
        this.status = status;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "setConsentStatus";
    }
}
