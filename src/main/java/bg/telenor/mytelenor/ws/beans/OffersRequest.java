/*
 * Forcible POST to offers under /v13 whose body carries the mobile country and network codes, set
 * through setters after the default constructor.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

/**
 * Offers Request object.
 */

public class OffersRequest extends ForcibleRequest {

    /**
     * Sent under mcc and mnc; a code that is never set stays null.
     */
    @SerializedName("mcc")
    private String mobileCountryCode;

    @SerializedName("mnc")
    private String mobileNetworkCode;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "offers";
    }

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
