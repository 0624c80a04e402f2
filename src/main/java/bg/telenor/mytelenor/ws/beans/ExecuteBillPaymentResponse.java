/*
 * Reply to a bill payment; its result payload is parsed with the same result type as
 * HandleSubscribeResponse and read through getExecuteBillPayment.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

public class ExecuteBillPaymentResponse extends AuthStatusResponse {

    @SerializedName("result")
    private HandleSubscribeResponse.HandleSubscribeResult executeBillPayment;

    public HandleSubscribeResponse.HandleSubscribeResult getExecuteBillPayment() {
        return executeBillPayment;
    }
}
