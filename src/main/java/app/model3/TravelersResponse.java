/*
 * Wraps the ContractData found under the JSON key result, on top of whatever AuthStatusResponse
 * reads.
 */
package app.model3;

import auth.AuthStatusResponse;

public class TravelersResponse extends AuthStatusResponse {

    @com.google.gson.annotations.SerializedName("result")
    private ContractData result;

    public ContractData getResult() {
        return result;
    }

}
