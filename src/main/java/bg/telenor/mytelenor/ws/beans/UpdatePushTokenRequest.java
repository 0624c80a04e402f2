/*
 * Sends a push token by POST to "updatePushToken" under "/v1"; the token is set through
 * setPushToken and stays null until then.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class UpdatePushTokenRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("pushToken")
    private String pushToken;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "updatePushToken";
    }

    public void setPushToken(String token) {
        this.pushToken = token;
    }
}
