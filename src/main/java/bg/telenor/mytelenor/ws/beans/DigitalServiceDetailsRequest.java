/*
 * Forcible POST to digitalServiceDetails under /v3 that looks up one digital service either by id
 * or by type, and derives its cache key from whichever is used.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

/**
 * DigitalServiceDetailsRequest Request object.
 * Invoked for retrieving digital service details.
 */

public class DigitalServiceDetailsRequest extends ForcibleRequest {

    @SerializedName("digitalServiceId")
    private String serviceId;

    @SerializedName("digitalServiceType")
    private String serviceType;


    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "digitalServiceDetails";
    }

    @Override
    public String getBasePath() {
        return "/v3";
    }

    public DigitalServiceDetailsRequest(String serviceId, String serviceType) {
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    @Override
    public String getCacheKey() {
        // The id wins when non-null: for id "42" the key is "digitalServiceDetails-id-42";
        // otherwise the type is used, giving "digitalServiceDetails-type-X", and a null type
        // prints as "null".
        return serviceId != null ?
                String.format("%s-id-%s", getPath(), serviceId) :
                String.format("%s-type-%s", getPath(), serviceType);
    }
}
