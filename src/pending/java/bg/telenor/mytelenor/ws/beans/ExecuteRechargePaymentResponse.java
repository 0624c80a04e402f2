package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;

public class ExecuteRechargePaymentResponse extends AuthStatusResponse {

    /**
     * Reuses the result type of HandleSubscribeResponse rather than defining its own.
     */
    @c_2("result")
    private HandleSubscribeResponse.HandleSubscribeResult executeRechargePayment;

    public HandleSubscribeResponse.HandleSubscribeResult getExecuteRechargePayment() {
        return executeRechargePayment;
    }
}
