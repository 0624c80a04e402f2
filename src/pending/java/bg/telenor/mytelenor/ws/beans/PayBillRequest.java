package bg.telenor.mytelenor.ws.beans;

import http.HttpMethod;
import json.JsonField;

public class PayBillRequest extends ServiceRequest {

    @JsonField("accountNumber")
    private String accountNumber;

    @JsonField("cardToken")
    private String cardToken;

    /**
     * A double is sent as a plain number; no rounding or currency handling happens here.
     */
    @JsonField("amount")
    private double amount;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getEndpoint() {
        return "executeBillPayment";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    /**
     * The argument order (amount, account, card) differs from the field declaration order, so
     * check it at call sites.
     */
    public PayBillRequest(double amount, String accountNumber, String cardToken) {
        this.accountNumber = accountNumber;
        this.cardToken = cardToken;
        this.amount = amount;
    }
}
