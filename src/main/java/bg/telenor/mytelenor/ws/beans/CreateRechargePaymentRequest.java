/*
 * Builds a POST to the "createRechargePayment" path under "/v2", sending an int amount and a
 * number under the "bMsisdn" key.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class CreateRechargePaymentRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("amount")
    private int amount;

    @com.google.gson.annotations.SerializedName("bMsisdn")
    private String bMsisdn;

    /**
     * Leaves amount at 0 and bMsisdn null; the two-argument constructor sets both.
     */
    public CreateRechargePaymentRequest() {}

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "createRechargePayment";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    public CreateRechargePaymentRequest(int amount, String bMsisdn) {
        this.amount = amount;
        this.bMsisdn = bMsisdn;
    }
}
