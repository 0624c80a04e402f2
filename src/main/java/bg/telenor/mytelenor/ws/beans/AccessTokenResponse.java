/*
 * Gson maps a token reply onto this bean. The JSON "result" object becomes an AccessToken, which
 * exposes the access token, refresh token and expiry through getters, while the status fields come
 * from AuthStatusResponse. The token_type value is read but has no getter.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

public class AccessTokenResponse extends AuthStatusResponse {

    @SerializedName("result")
    private AccessToken result;

    public AccessToken getResult() {
        return result;
    }

    public class AccessToken {

        @SerializedName("access_token")
        private String accessToken;

        /**
         * This is a primitive long, so it stays 0 when "expires_in" is missing from the reply.
         */
        @SerializedName("expires_in")
        private long expiresIn;

        @SerializedName("refresh_token")
        private String refreshToken;

        @SerializedName("token_type")
        private String tokenType;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpiresIn() {
            return expiresIn;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
