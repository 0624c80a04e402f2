/*
 * GET to enterPin that sends the PIN in the query string rather than in a body, by overriding
 * getUrl.
 */
package bg.telenor.mytelenor.ws.beans;

import app.config.ServerConfig;
import app.webservice.HttpMethod;

public class EnterPinRequest extends ServiceRequest {

    private String pin;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // With base URL B and base path P, a PIN of 1234 yields B + P + "/enterPin?pin=1234".
        return String.format("%s/%s?pin=%s", ServerConfig.getBaseUrl() + getBasePath(), getPath(), pin);
    }

    @Override
    public String getPath() {
        return "enterPin";
    }

    public EnterPinRequest(String pin) {
        this.pin = pin;
    }
}
