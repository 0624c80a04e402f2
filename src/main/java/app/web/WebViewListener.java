/*
 * Receives load progress, failures, intercepted query parameters and deep-link codes from
 * AuthWebViewClient.
 */
package app.web;

import java.util.Map;

public interface WebViewListener {
    void onLoadStarted();
    void onLoadError();
    void onSuccess();
    void onInterceptedParams(Map<String, String> params);

    void onDeepLinkReceived(String deepLinkCode);

}
