package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "billingInfo": the current bill, balance and recharge offer of the customer.
 */
public class BillingInfoRequest extends ForcibleRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "billingInfo";
    }
}
