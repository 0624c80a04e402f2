package app.docreader.network;

import java.net.HttpURLConnection;

/**
 * Lets the app adjust each online processing request (headers, timeouts) before it is sent.
 */
public interface NetworkInterceptorListener {
    void onPrepareRequest(HttpURLConnection connection);
}
