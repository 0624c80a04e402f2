/*
 * POST to executeBillPayment under /v2 that pays an amount on an account using a card identified
 * by its token.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class PayBillRequest extends ServiceRequest {

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("cardToken")
    private String cardToken;

    /**
     * A double, serialized by Gson as a JSON number; for example, 12.5 goes out as 12.5.
     */
    @SerializedName("amount")
    private double amount;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "executeBillPayment";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    /**
     * The amount comes first among the parameters, unlike the field order.
     */
    public PayBillRequest(double amount, String accountNumber, String cardToken) {
        this.accountNumber = accountNumber;
        this.cardToken = cardToken;
        this.amount = amount;
    }
}
