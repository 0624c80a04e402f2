/*
 * Reuses ConsentsResponse's Consents type under "result", so a second endpoint delivers the same
 * consent list and info strings.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

public class ConsentsDataResponse extends AuthStatusResponse {

    @SerializedName("result")
    private ConsentsResponse.Consents result;

    public ConsentsResponse.Consents getResult() {
        return result;
    }
}
