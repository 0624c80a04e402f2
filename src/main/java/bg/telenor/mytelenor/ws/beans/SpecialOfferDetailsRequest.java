/*
 * Describes a POST to "specialOfferDetails" carrying one offerId, which stays null until
 * setOfferId is called; it keeps the inherited base path.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class SpecialOfferDetailsRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("offerId")
    private String offerId;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "specialOfferDetails";
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }


}
