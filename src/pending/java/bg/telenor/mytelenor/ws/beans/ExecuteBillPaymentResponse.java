package bg.telenor.mytelenor.ws.beans;

import json.JsonField;
import webservice.BaseResponse;

public class ExecuteBillPaymentResponse extends BaseResponse {

    /**
     * The result is parsed into the same result type as HandleSubscribeResponse, so both calls
     * share one shape.
     */
    @JsonField("result")
    private HandleSubscribeResponse.HandleSubscribeResult executeBillPayment;

    public HandleSubscribeResponse.HandleSubscribeResult getExecuteBillPayment() {
        return executeBillPayment;
    }
}
