/*
 * Gson model for a token reply: the status fields come from AuthStatusResponse, and the token data
 * sits under "result".
 */
package auth;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends AuthStatusResponse {

    @SerializedName("result")
    private TokenData result;

    public TokenData getResult() {
        return this.result;
    }

    public class TokenData {

        @SerializedName("access_token")
        private String accessToken;

        /**
         * A primitive, so a missing "expires_in" leaves 0; getResult itself returns null when
         * "result" is absent.
         */
        @SerializedName("expires_in")
        private long expiresIn;

        @SerializedName("refresh_token")
        private String refreshToken;

        @SerializedName("token_type")
        private String token_type;

        public String getAccessToken() {
            return this.accessToken;
        }

        public long getExpiresIn() {
            return this.expiresIn;
        }

        public String getRefreshToken() {
            return this.refreshToken;
        }
    }
}
