/*
 * Describes a POST to sosCredit that sends an amount and its amount type. The base path is
 * inherited from ServiceRequest, and there is no cache key override.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class SosCreditRequest extends ServiceRequest {

    @SerializedName("amount")
    private int amount;

    @SerializedName("amountType")
    private String amountType;

    public SosCreditRequest(int amount, String amountType) {
        this.amount = amount;
        this.amountType = amountType;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "sosCredit";
    }
}
