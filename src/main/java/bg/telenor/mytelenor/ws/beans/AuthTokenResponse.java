/*
 * Wraps the token payload found under the result key of an auth status response, exposing the
 * access and refresh tokens and their lifetime through the nested AuthToken.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

/**
 * Auth token response.
 */

public class AuthTokenResponse extends AuthStatusResponse {

    @SerializedName("result")
    private AuthToken result;

    public AuthToken getResult() {
        return result;
    }

    public class AuthToken {

        @SerializedName("access_token")
        private String accessToken;

        @SerializedName("refresh_token")
        private String refreshToken;

        /**
         * Lifetime as sent under expires_in, held as a primitive long, so it reads as 0 when the
         * key is absent.
         */
        @SerializedName("expires_in")
        private long expiresIn;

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
