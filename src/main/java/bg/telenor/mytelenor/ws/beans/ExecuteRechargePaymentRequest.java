/*
 * POST request to "executeRechargePayment" under "/v2". It sends an integer amount, the receiving
 * number and a card token, all fixed at construction.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ExecuteRechargePaymentRequest extends ServiceRequest {
    @SerializedName("amount")
    private int amount;

    @SerializedName("bMsisdn")
    private String bMsisdn;

    @SerializedName("cardToken")
    private String cardToken;

    /**
     * The receiverNumber argument is stored as bMsisdn and serialized under "bMsisdn". Because the
     * amount is an int, it cannot carry a fraction.
     */
    public ExecuteRechargePaymentRequest(int amount, String receiverNumber, String cardToken) {
        this.amount = amount;
        this.bMsisdn = receiverNumber;
        this.cardToken = cardToken;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "executeRechargePayment";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
