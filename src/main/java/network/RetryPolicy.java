/*
 * Refreshes the stored access token. refreshAccessToken reads the refresh token from the private
 * "secure_prefs" preferences and builds a refresh request from the client id, that token and the
 * device identifiers passed earlier through the setters. The request is sent with
 * WebServiceClient. A successful answer writes the new access and refresh tokens, the expiry and
 * the current time back together and returns the access token. Every failure returns null and
 * writes nothing. Identifiers whose setter was never called are passed to the request as null.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;

import app.webservice.WebServiceClient;

import auth.TokenRequest;
import auth.TokenResponse;

import bg.telenor.mytelenor.R;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What a request signed with the stored access token does when the server refuses that token: it
 * gets a new one with the refresh token (sending the device identifiers along) and stores both
 * tokens, so the request can be sent again.
 */
public class RetryPolicy {

    private static final String SECURE_PREFS = "secure_prefs";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    /**
     * The update time is stored in milliseconds since the epoch, from System.currentTimeMillis.
     */
    private static final String KEY_TOKEN_UPDATE_TIME = "token_update_time";

    private final Context context;
    private String macAddress;
    private String imsi;
    private String imei;

    public RetryPolicy(Context context) {
        // The application context is kept so that holding this object does not hold an activity;
        // the given context is used only when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * The new access token, or null when there is no refresh token or the server refused it.
     */
    public synchronized String refreshAccessToken() {
        // Being synchronized, concurrent refreshes run one at a time, so a second caller reads the
        // refresh token the first one has just rewritten.
        SharedPreferences prefs = context.getSharedPreferences(SECURE_PREFS, Context.MODE_PRIVATE);
        String refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null);
        if (refreshToken == null) {
            return null;
        }
        TokenRequest request = TokenRequest.forRefreshToken(context.getString(R.string.client_id), refreshToken);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        request.setUserAgent("Android");
        // try-with-resources closes the response on every path, including the early returns.
        try (Response response = WebServiceClient.create().execute(request.buildRequestBody(),
                request.getHttpMethod(), request.getUrl(), request.getHeaders(), null)) {
            ResponseBody body = response == null ? null : response.body();
            if (body == null || !response.isSuccessful()) {
                return null;
            }
            // The body is read once; malformed JSON makes Gson throw a RuntimeException, which
            // ends in the catch below.
            TokenResponse tokenResponse = new Gson().fromJson(body.string(), TokenResponse.class);
            if (tokenResponse == null || !tokenResponse.isSuccessful() || tokenResponse.getResult() == null) {
                return null;
            }
            TokenResponse.TokenData token = tokenResponse.getResult();
            // commit writes synchronously, so the new tokens are stored before the access token is
            // returned to the request that is retried.
            prefs.edit()
                    .putString(KEY_ACCESS_TOKEN, token.getAccessToken())
                    .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                    .putLong(KEY_TOKEN_EXPIRES_IN, token.getExpiresIn())
                    .putLong(KEY_TOKEN_UPDATE_TIME, System.currentTimeMillis())
                    .commit();
            return token.getAccessToken();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
