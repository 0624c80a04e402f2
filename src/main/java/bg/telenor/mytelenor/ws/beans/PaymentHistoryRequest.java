/*
 * Forcible GET to paymentHistory under /v5 with no body fields and no cache key override.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * Payment History Request.
 */

public class PaymentHistoryRequest extends ForcibleRequest {
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "paymentHistory";
    }

    @Override
    public String getBasePath() {
        return "/v5";
    }
}
