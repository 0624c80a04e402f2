/*
 * Sends a params string and a web view id by POST under the "/v1" base path inherited from
 * ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class HandleWebViewRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("params")
    private String params;

    @com.google.gson.annotations.SerializedName("webviewId")
    private String webViewId;

    /**
     * Has no SerializedName; in the code shown it picks the path: true gives
     * "handleWebViewResponseBasic", false gives "handleWebViewResponse".
     */
    private boolean isBasicAuth;

    public HandleWebViewRequest(String params, String webViewId, boolean isBasicAuth) {
        this.params = params;
        this.webViewId = webViewId;
        this.isBasicAuth = isBasicAuth;
    }


    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return isBasicAuth ? "handleWebViewResponseBasic" : "handleWebViewResponse";
    }
}
