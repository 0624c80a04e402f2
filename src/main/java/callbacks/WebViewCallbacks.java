package callbacks;

/**
 * What a web page asks of the app through the JS bridge ({@link app.web.JsBridge}), and the
 * script the bridge runs back in the page.
 */
public interface WebViewCallbacks {

    /**
     * Runs a script in the page (the bridge's answers).
     */
    void evaluateJavascript(String script);

    /**
     * The page hands data back to the app (deeplinkJS); the app submits it to the backend.
     */
    void onWebViewResponse(String response);

    /**
     * The page asks to add an eSIM with this activation code.
     */
    void onLpaRequested(String lpaString);

    /**
     * The page asks whether an eSIM can be added.
     */
    void requestEsimSupport();

    /**
     * The page asks for the customer's identification (KYC).
     */
    void onKycRequest(String onBoardingInfo);

    /**
     * The page asks to scan a QR code.
     */
    void onCameraRequested();

    /**
     * The page asks for the device's location.
     */
    void requestLocation();

    /**
     * The page closes and the URL opens.
     */
    void openUrlAndClose(String url);

    /**
     * The URL opens outside the page.
     */
    void openPage(String url);

    /**
     * The page continues at another address under another title.
     */
    void editView(String url, String title);

    void trackWebViewEvent(String eventLabel, String eventName, String category, String eventValue, String extra);

    void trackFacebookEvent(String facebookTrackingEvent, String paramsJson, int revenue);

    /**
     * The page shows, hides or toggles the app's header and footer ("show", "hide", "toggle").
     */
    void onHeaderFooterAction(String headerAction, String footerAction);
}
