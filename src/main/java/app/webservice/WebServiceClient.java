/*
 * Sends JSON HTTP requests through one OkHttp client per instance. create() is the only way to get
 * an instance and sets 30-second connect, read and write timeouts. execute() then builds the
 * request for the chosen method, adds optional Basic authentication, the JSON content type and the
 * caller's headers, and optionally signs the request with an OAuth consumer. It then runs the
 * request synchronously. Username and password are instance state that execute() reads and then
 * resets.
 */
package app.webservice;

import oauth.signpost.OAuthConsumer;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import logging.Logger2;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

public class WebServiceClient {

    private static final String TAG = "SAMPLE-SDK-WS";

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private OkHttpClient client;

    private String username;

    private String password;

    private WebServiceClient() {}

    /**
     * POST and PUT attach the body, which OkHttp requires to be non-null for those methods; GET
     * ignores requestBody, and DELETE passes it on, which OkHttp accepts even when null.
     */
    private Request.Builder buildRequest(HttpMethod httpMethod, String serverURL, RequestBody requestBody) {
        Request.Builder builder = null;
        switch (httpMethod) {
            case POST:
                builder = new Request.Builder().url(serverURL).post(requestBody);
                break;
            case PUT:
                builder = new Request.Builder().url(serverURL).put(requestBody);
                break;
            case GET:
                builder = new Request.Builder().url(serverURL).get();
                break;
            case DELETE:
                builder = new Request.Builder().url(serverURL).delete(requestBody);

        }
        return builder;
    }

    public Response execute(RequestBody requestBody, HttpMethod httpMethod, String serverURL, Map<String, String> headers, OAuthConsumer signer) throws IOException {

        Request.Builder builder = buildRequest(httpMethod, serverURL, requestBody);
        // A null builder makes execute return null without sending anything.
        if (builder == null) return null;

        // Both values must be set; if either is null, no Authorization header is added and the
        // finally block does not clear them.
        if (this.username != null && this.password != null) {
            builder = builder.addHeader("Authorization", Credentials.basic(this.username, this.password));
        }

        // addHeader appends rather than replaces, so a Content-Type given in headers is sent as a
        // second value.
        builder = builder.addHeader("Content-Type", "application/json");

        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder = builder.addHeader(header.getKey(), header.getValue());
            }
        }

        Request request = builder.build();

        try {
            // Signing happens after build because the consumer works on the finished Request, and
            // the cast holds only if the consumer wraps OkHttp requests. If signing throws one of
            // the caught exceptions, the message is logged and the unsigned request is sent.
            if (signer != null) request = (Request) signer.sign(request).unwrap();
        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthCommunicationException e) {
            Log.e(TAG, e.getMessage());
        }

        // Only the URL is logged, not headers or body.
        Logger2.log(TAG, "Http Client Request: " + request.url());

        Response response;
        try {
            // Blocks the calling thread for up to the configured timeouts; the caller owns the
            // returned Response and must close it.
            response = client.newCall(request).execute();
        } finally {
            // Credentials last for one call and are cleared once the call returns or fails, so
            // setCredentials must come before each request that needs them.
            if (username != null && password != null) {
                clearCredentials();
            }
        }

        return response;
    }

    public static WebServiceClient create() {

        WebServiceClient client = new WebServiceClient();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        client.setClient(builder.build());

        // logging interceptor is built but never added to the client
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        return client;
    }

    private void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Also called by execute after each call that had both values set.
     */
    public void clearCredentials() {
        username = null;
        password = null;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
