package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import webservice.HttpMethod;

public class ExecuteRechargePaymentRequest extends ServiceRequest {
    @c_2("amount")
    private int amount;

    @c_2("bMsisdn")
    private String bMsisdn;

    @c_2("cardToken")
    private String cardToken;

    /**
     * receiverNumber is stored in bMsisdn. amount is passed through unchanged, with no range
     * check.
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

    /**
     * Overrides the inherited version so this call uses /v2.
     */
    @Override
    public String getApiVersion() {
        return "/v2";
    }
}
