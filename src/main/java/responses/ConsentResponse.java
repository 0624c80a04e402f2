package responses;

import com.google.gson.annotations.SerializedName;

import app.privacy.ConsentPreferences;
import auth.AuthStatusResponse;

/**
 * The answer to a consent status change: the customer's consent choices as they now stand.
 */
public class ConsentResponse extends AuthStatusResponse {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("consents")
        private ConsentPreferences consents;

        public ConsentPreferences getConsents() {
            return consents;
        }
    }
}
