package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * POST whose path depends on the auth mode; the base path stays "/v1", inherited from
 * ServiceRequest.
 */
public class HandleWebViewRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("params")
    private String params;

    @com.google.gson.annotations.SerializedName("webviewId")
    private String webViewId;

    private boolean isBasicAuth;

    public HandleWebViewRequest(String params, String webViewId, boolean isBasicAuth) {
        this.params = params;
        this.webViewId = webViewId;
        this.isBasicAuth = isBasicAuth;
    }

    /**
     * Builds the body from this object instead of the inherited body.
     */
    @Override
    public Hk.D_2 getBody() {
        // Serialize this request to JSON with a configured Gson instance
        String bodyJson = new com.google.gson.g_2().c().b().s(this);
        return Hk.D_2.d(Hk.y_2.g("application/json; charset=utf-8"), bodyJson);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        // Basic auth goes to "handleWebViewResponseBasic", otherwise to "handleWebViewResponse".
        return isBasicAuth ? "handleWebViewResponseBasic" : "handleWebViewResponse";
    }
}
