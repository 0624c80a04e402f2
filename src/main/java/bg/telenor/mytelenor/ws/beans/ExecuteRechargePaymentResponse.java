/*
 * Maps a recharge-payment reply. Its "result" reuses the
 * HandleSubscribeResponse.HandleSubscribeResult type rather than defining its own.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

public class ExecuteRechargePaymentResponse extends AuthStatusResponse {

    @SerializedName("result")
    private HandleSubscribeResponse.HandleSubscribeResult executeRechargePayment;

    public HandleSubscribeResponse.HandleSubscribeResult getExecuteRechargePayment() {
        return executeRechargePayment;
    }
}
