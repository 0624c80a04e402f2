package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;

public class AccessTokenResponse extends AuthStatusResponse {

    @c_2("result")
    private AccessToken result;

    public AccessToken getResult() {
        return result;
    }

    /**
     * Non-static inner class; each token holds a reference to its enclosing response.
     */
    public class AccessToken {

        @c_2("access_token")
        private String accessToken;

        /**
         * Primitive long, so an absent expires_in reads as 0 rather than null.
         */
        @c_2("expires_in")
        private long expiresIn;

        @c_2("refresh_token")
        private String refreshToken;

        @c_2("token_type")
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
