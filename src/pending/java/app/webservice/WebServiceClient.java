package app.webservice;

import Hk.A_2;
import Hk.C_2;
import Hk.D_2;
import Hk.E_2;
import Hk.o_2;
import Hk.y_2;
import signing.RequestSigner;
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

    public static final y_2 JSON_MEDIA_TYPE = y_2.g("application/json; charset=utf-8");

    private A_2 client;

    private String username;

    private String password;

    private WebServiceClient() {}

    /**
     * Returns null only when httpMethod matches no case; a null httpMethod throws from the switch
     * instead. requestBody is not passed for GET.
     */
    private C_2.a_2 buildRequest(HttpMethod httpMethod, String serverURL, D_2 requestBody) {
        C_2.a_2 builder = null;
        switch (httpMethod) {
            case POST:
                builder = new C_2.a_2().o(serverURL).i(requestBody);
                break;
            case PUT:
                builder = new C_2.a_2().o(serverURL).j(requestBody);
                break;
            case GET:
                builder = new C_2.a_2().o(serverURL).e();
                break;
            case DELETE:
                builder = new C_2.a_2().o(serverURL).d(requestBody);

        }
        return builder;
    }

    public E_2 execute2(D_2 requestBody, HttpMethod httpMethod, String serverURL, Map<String, String> headers, RequestSigner signer) throws IOException {

        C_2.a_2 builder = buildRequest(httpMethod, serverURL, requestBody);
        // A null builder makes execute2 return null without sending anything.
        if (builder == null) return null;

        // Both values must be set; a username or password alone adds no Authorization header.
        if (this.username != null && this.password != null) {
            builder = builder.a("Authorization", o_2.a(this.username, this.password));
        }

        builder = builder.a("Content-Type", "application/json");

        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder = builder.a(header.getKey(), header.getValue());
            }
        }

        C_2 request = builder.b();

        // Signing runs on the request after it is produced from the builder. A signer exception is
        // only logged, and the request is still sent.
        try {
            if (signer != null) signer.sign(request);
        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthCommunicationException e) {
            Log.e(TAG, e.getMessage());
        }

        Logger2.log(TAG, "Http Client Request: " + request.l());

        E_2 response = client.a(request).execute();

        // Credentials last for one call and are cleared once a response returns, so setCredentials
        // must come before each request that needs them.
        if (username != null && password != null) {
            clearCredentials();
        }

        return response;
    }

    public static WebServiceClient create() {

        WebServiceClient client = new WebServiceClient();
        A_2.a_2 builder = new A_2.a_2();
        // All three settings use the same 30-second value.
        builder.g(30, TimeUnit.SECONDS);
        builder.T(30, TimeUnit.SECONDS);
        builder.X(30, TimeUnit.SECONDS);
        client.setClient(builder.c());

        // logging interceptor is built but never added to the client
        new Wk.a_2().c(Wk.a_2.a_3.BODY);
        return client;
    }

    private void setClient(A_2 client) {
        this.client = client;
    }

    public void clearCredentials() {
        username = null;
        password = null;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
