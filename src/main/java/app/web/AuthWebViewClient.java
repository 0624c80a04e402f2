/*
 * Tracks page loads in a WebView and reports them to a WebViewListener. Each page start arms a
 * ten-second timeout, a finished page reports success unless an error was recorded first, and
 * main-frame errors or unfiltered resource errors report failure. The timeout and hasError flags
 * are shared between these callbacks and the delayed timeout task: success or an error disarms the
 * timeout, and an error suppresses success. Request interception either hands the query parameters
 * of URLs matching interceptingUrl to the listener or, when no such URL is set, delivers a
 * deep-link code captured at page start once a change-password page is requested.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.model2.ResponseKey;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import logging.Logger2;

public class AuthWebViewClient extends WebViewClient {

    private final String DEEP_LINK_SCHEME = "exampleapp://?deepLinkCode=";
    private final String POST_UPDATE_REDIRECT_URI = "post_update_redirect_uri";
    private final String DEEP_LINK_CODE_PARAM = "deepLinkCode";
    private final static String CHANGE_PASS_URL_TEST = "https://idtest.operator.example/account/change-pass/";
    private final static String CHANGE_PASS_URL_PROD = "https://id.operator.example/account/change-pass/";
    /**
     * Matched as substrings of the lower-cased path, so any path containing one of these counts as
     * video.
     */
    private static final List<String> videoFormats = Arrays.asList(".mp4", ".mov", ".avi", "webm", ".flv", ".mkv");

    /**
     * Milliseconds allowed between page start and page finish before the load counts as failed.
     */
    private static final long TIMEOUT = 10000;
    private final WebViewListener listener;
    /**
     * True while a load is pending; the timeout task reports an error only if this is still set
     * when it runs.
     */
    private boolean timeout = true;
    /**
     * Set once an error has been reported for the current load, which stops onPageFinished from
     * reporting success; reset at each page start.
     */
    private boolean hasError = false;
    private final String interceptingUrl;
    private final boolean restrictivePolicyInOnReceivedError;

    /**
     * Captured from the URL at page start, then cleared after the first delivery so the listener
     * gets it once.
     */
    private String deepLinkCode;

    public AuthWebViewClient(WebViewListener listener, String interceptUrl, boolean restrictivePolicyInOnReceivedError) {
        this.listener = listener;
        this.interceptingUrl = interceptUrl;
        this.restrictivePolicyInOnReceivedError = restrictivePolicyInOnReceivedError;
    }

    /**
     * Acts only when the decoded URL contains the app's deep-link scheme: the
     * post_update_redirect_uri parameter is parsed as a URI and its deepLinkCode parameter is
     * stored, which may be null. Otherwise the previous code is kept; decode or parse failures are
     * printed and ignored.
     */
    private void parseDeepLink(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // The whole URL is decoded first, so the scheme check also matches a deep link
                // that sits percent-encoded inside a query value.
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                if (decodedUrl.contains(DEEP_LINK_SCHEME)) {
                    Uri uri = Uri.parse(decodedUrl);
                    String redirectUri = uri.getQueryParameter(POST_UPDATE_REDIRECT_URI);
                    if (!TextUtils.isEmpty(redirectUri)) {
                        uri = Uri.parse(redirectUri);
                        deepLinkCode = uri.getQueryParameter(DEEP_LINK_CODE_PARAM);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring check, so "/clip.MP4?x" matches; null or empty gives false.
     */
    private boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            url = url.toLowerCase(Locale.ROOT);
            for (int i = 0; i < videoFormats.size(); i++) {
                if (url.contains(videoFormats.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!hasError) {
            Logger2.log("AppLog", "Page finished.");
            timeout = false;
            listener.onSuccess();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onLoadStarted();
        // Flags are reset before the new timeout is armed, so an error from the previous page does
        // not block this page's success.
        hasError = false;
        timeout = true;
        parseDeepLink(url);
        Logger2.log("AppLog", "Page started loading.");
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (timeout) {
                    listener.onLoadError();
                    hasError = true;
                }
            }
        };
        // The timeout task is posted to the calling thread's looper TIMEOUT ms later and is not
        // removed on finish; whether it reports depends only on the timeout flag.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(run, TIMEOUT);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger2.log("AppLog", "Received error.");
        if (restrictivePolicyInOnReceivedError && !request.isForMainFrame()) {
            // Under the restrictive policy only main-frame errors are reported
            return;
        }
        // ERROR_UNKNOWN is inherited from WebViewClient; any other error code on a video URL still
        // fails the load.
        if (request != null && isVideoUrl(request.getUrl().getPath()) && error.getErrorCode() == ERROR_UNKNOWN) {
            // Unknown errors for video resources are ignored
            return;
        }
        // Reports the failure and disarms the timeout, so the pending timeout task does not report
        // a second error.
        listener.onLoadError();
        timeout = false;
        hasError = true;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP error statuses on subresources are ignored; only an error status on the main frame
        // fails the page.
        if (request != null && request.isForMainFrame()) {
            Logger2.log("AppLog", "Received http error.");
            listener.onLoadError();
            timeout = false;
            hasError = true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both branches only observe the URL; the request itself always goes through the default
        // handling below.
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(interceptingUrl)) {
                if (url.contains(interceptingUrl)) {
                    Uri usersUri = Uri.parse(url);
                    // Each parameter name keeps only its first value, since getQueryParameter
                    // returns the first: "?a=1&a=2" gives a=1.
                    Set<String> args = usersUri.getQueryParameterNames();
                    ArrayList<String> keys = new ArrayList<String>(args);
                    int size = keys.size();
                    Map<String, String> interceptedParams = new HashMap<>();
                    for (int i = 0; i < size; i++) {
                        interceptedParams.put(keys.get(i), usersUri.getQueryParameter(keys.get(i)));
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Adds the whole map serialized as a JSON object under the GET_PARAMS key,
                        // so "?x=1&y=2" also adds {"x":"1","y":"2"}, in the map's key order.
                        interceptedParams.put(ResponseKey.GET_PARAMS.getValue(), new JSONObject(interceptedParams).toString());
                    }
                    listener.onInterceptedParams(interceptedParams);
                }
            } else {
                // Either the test or the production change-password address triggers delivery of
                // the stored code.
                if (url.contains(CHANGE_PASS_URL_TEST) || url.contains(CHANGE_PASS_URL_PROD)) {
                    if (!TextUtils.isEmpty(deepLinkCode)) {
                        listener.onDeepLinkReceived(deepLinkCode);
                        deepLinkCode = "";
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
