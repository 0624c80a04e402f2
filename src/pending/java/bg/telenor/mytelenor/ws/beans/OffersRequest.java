package bg.telenor.mytelenor.ws.beans;

import http.HttpMethod;
import json.JsonField;

/**
 * Offers Request object.
 */

public class OffersRequest extends ForcibleRequest {

    /**
     * Both codes stay null unless their setters are called before sending.
     */
    @JsonField("mcc")
    private String mobileCountryCode;

    @JsonField("mnc")
    private String mobileNetworkCode;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getEndpoint() {
        return "offers";
    }

    /**
     * Served from the v13 path, unlike the other requests here.
     */
    @Override
    public String getBasePath() {
        return "/v13";
    }

    //region SETTERS

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileNetworkCode(String mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    //endregion
}
