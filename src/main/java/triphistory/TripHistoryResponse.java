package triphistory;

import com.google.gson.annotations.SerializedName;

import auth.AuthStatusResponse;

/**
 * The travel assistance trip history: the latest history the backend keeps for the customer.
 */
public class TripHistoryResponse extends AuthStatusResponse {

    @SerializedName("result")
    private TripHistory result;

    public TripHistory getResult() {
        return result;
    }
}
