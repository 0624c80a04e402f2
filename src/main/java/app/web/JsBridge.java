/*
 * Connects a WebView page to native features through a WebViewCallbacks object. Methods marked
 * @JavascriptInterface are called by page script and forward their arguments to the callback,
 * while the send methods build a call to a named page function and pass it to the callback's
 * evaluateJavascript. String arguments go through jsString so they arrive as JavaScript string
 * literals, and booleans are written as true or false.
 */
package app.web;

import android.webkit.JavascriptInterface;

import callbacks.WebViewCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    private final WebViewCallbacks callback;
    private static final String PROFILE = "profile";

    public JsBridge(WebViewCallbacks webViewCallback) {
        callback = webViewCallback;
    }

    /**
     * Wraps the value as a double-quoted JSON string with quotes and backslashes escaped, then
     * escapes U+2028 and U+2029, which some JavaScript engines reject as raw characters inside
     * string literals. A null value becomes the quoted text "null", not JavaScript null.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void sendEsimResult(String iccid, boolean lpa, String result) {
        // For iccid "A", lpa true and result "ok" this builds inAddEsimJSfunc("A", true, "ok");
        String js = String.format("inAddEsimJSfunc(%s, %b, %s);", jsString(iccid), lpa, jsString(result));
        callback.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void addEsim(String lpa) {
        callback.onLpaRequested(lpa);
    }

    public void sendEsimSupport(boolean shouldInstall, boolean error, String message) {
        String js = String.format("inCheckEsimSupportJSfunc(%b, %b, %s);", shouldInstall, error, jsString(message));
        callback.evaluateJavascript(js);
    }

    public void sendJsResult(String url) {
        String js = String.format("inJSfunc(%s);", jsString(url));
        callback.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void checkEsimSupport() {
        callback.requestEsimSupport();
    }

    public void sendKycResult(String transaction, JSONArray json) {
        // The array is inserted as its JSON text without quoting, so the page function receives an
        // array literal; json must not be null.
        String js = String.format("inKYCResultJSfunc(%s, %s);", jsString(transaction), json.toString());
        callback.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void deeplinkJS(String msisdn) {
        callback.onWebViewResponse(msisdn);
    }

    public void sendLocation(String lat, String lng, String address, boolean isActive, String city, String region) {
        String js = String.format("inLocateJSfunc(%s, %s, %s, %b, %s, %s);", jsString(lat), jsString(lng), jsString(address), isActive, jsString(city), jsString(region));
        callback.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void editViewJSfunc(String url, String name) {
        callback.editView(url, name);
    }

    @JavascriptInterface
    public void exitJSfunc(String url) {
        // A "profile" target in any letter case is ignored; any other value is passed to
        // openUrlAndClose. url must not be null.
        if (url.equalsIgnoreCase(PROFILE)) {
            return;
        }
        callback.openUrlAndClose(url);
    }

    public void sendQrScanResult(String content, boolean checkSecureInfo, String qrType, String number) {
        String js = String.format("inScanQRJSfunc(%s, %b, %s, %s);", jsString(content), checkSecureInfo, jsString(qrType), jsString(number));
        callback.evaluateJavascript(js);
    }

    @JavascriptInterface
    public void locateJSfunc() {
        callback.requestLocation();
    }

    @JavascriptInterface
    public void outJSfunc(String url) {
        callback.openPage(url);
    }

    @JavascriptInterface
    public void scanQRJSfunc() {
        callback.onCameraRequested();
    }

    @JavascriptInterface
    public void startKYC(String ident) {
        callback.onKycRequest(ident);
    }

    @JavascriptInterface
    public void trackJSfunc(String name, String location, String type, String action, String language) {
        callback.trackWebViewEvent(name, location, type, action, language);
    }

    @JavascriptInterface
    public void headerFooterJSfunc(String headerAction, String footerAction) {
        callback.onHeaderFooterAction(headerAction, footerAction);
    }

    @JavascriptInterface
    public void trackMetaJSfunc(String eventName, String paramsJson, int revenue) {
        callback.trackFacebookEvent(eventName, paramsJson, revenue);
    }
}
