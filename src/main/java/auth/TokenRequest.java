/*
 * Form-encoded POST request to the "token" path that exchanges an authorization code or a refresh
 * token. Instances come only from the two factories, which fix grant_type. Optional device fields
 * are added through setters before buildRequestBody turns every non-null field into a form entry.
 */
package auth;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class TokenRequest extends BaseApiRequest {
    /**
     * Static, so one value serves every request. Nothing sets it yet, so like the other fields it
     * is left out of the form while null.
     */
    public static String loginPath;

    @SerializedName("code")
    private String code;

    @SerializedName("code_challenge")
    private String codeChallenge;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("grant_type")
    private String grantType;

    @SerializedName("imei")
    private String imei;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("wifiMac")
    private String wifiMac;

    /**
     * Private so that every request starts with a client id and one of the two grant types.
     */
    private TokenRequest(String clientId, String grantType) {
        this.clientId = clientId;
        this.grantType = grantType;
    }

    /**
     * Leaves refreshToken null, so the form carries code and code_challenge but no refresh_token.
     */
    public static TokenRequest forAuthorizationCode(String clientId, String code, String codeChallenge) {
        TokenRequest tokenRequest = new TokenRequest(clientId, "authorization_code");
        tokenRequest.code = code;
        tokenRequest.codeChallenge = codeChallenge;
        return tokenRequest;
    }

    /**
     * Leaves code and codeChallenge null, so of these three fields only refresh_token is sent.
     */
    public static TokenRequest forRefreshToken(String clientId, String refreshToken) {
        TokenRequest tokenRequest = new TokenRequest(clientId, "refresh_token");
        tokenRequest.refreshToken = refreshToken;
        return tokenRequest;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @Override
    public RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        String code = this.code;
        if (code != null) {
            builder.add("code", code);
        }
        String refreshToken = this.refreshToken;
        if (refreshToken != null) {
            builder.add("refresh_token", refreshToken);
        }
        String grantType = this.grantType;
        if (grantType != null) {
            builder.add("grant_type", grantType);
        }
        String clientId = this.clientId;
        if (clientId != null) {
            builder.add("client_id", clientId);
        }
        String wifiMac = this.wifiMac;
        if (wifiMac != null) {
            builder.add("wifiMac", wifiMac);
        }
        String imsi = this.imsi;
        if (imsi != null) {
            builder.add("imsi", imsi);
        }
        String imei = this.imei;
        if (imei != null) {
            builder.add("imei", imei);
        }
        String codeChallenge = this.codeChallenge;
        if (codeChallenge != null) {
            builder.add("code_challenge", codeChallenge);
        }
        // Added last.
        if (loginPath != null) {
            builder.add("loginPath", loginPath);
        }
        return builder.build();
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "token";
    }

    /**
     * Together with getPath, this makes the request target "token" under the /v3 base.
     */
    @Override
    public String getBasePath() {
        return "/v3";
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
