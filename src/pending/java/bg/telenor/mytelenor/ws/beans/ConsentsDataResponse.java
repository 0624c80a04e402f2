package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;

public class ConsentsDataResponse extends AuthStatusResponse {

    /**
     * Reuses the inner Consents type of ConsentsResponse.
     */
    @c_2("result")
    private ConsentsResponse.Consents result;

    public ConsentsResponse.Consents getResult() {
        return result;
    }
}
