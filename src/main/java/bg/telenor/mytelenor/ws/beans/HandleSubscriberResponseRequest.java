/*
 * Sends a status text and code, a request id, an order id and a raw parameter string by POST to
 * "handleSubscriberResponse" under "/v2". Every field is set once by the constructor and has no
 * setter.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class HandleSubscriberResponseRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("statusText")
    private String statusText;

    @com.google.gson.annotations.SerializedName("statusCode")
    private String statusCode;

    @com.google.gson.annotations.SerializedName("requestId")
    private String requestId;

    @com.google.gson.annotations.SerializedName("orderId")
    private String orderId;

    /**
     * A plain String field sent under the "getParams" key, not an accessor.
     */
    @com.google.gson.annotations.SerializedName("getParams")
    private String getParams;

    public HandleSubscriberResponseRequest(String statusText, String statusCode, String requestId, String orderId, String getParams) {
        this.statusText = statusText;
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.orderId = orderId;
        this.getParams = getParams;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "handleSubscriberResponse";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
