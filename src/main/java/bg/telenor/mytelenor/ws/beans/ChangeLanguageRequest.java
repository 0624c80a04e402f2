/*
 * Describes a POST to "changeLanguage" with one language value; with no getBasePath override, it
 * uses the base path inherited from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class ChangeLanguageRequest extends ServiceRequest {
    @com.google.gson.annotations.SerializedName("language")
    private String language;

    public ChangeLanguageRequest(String language) {
        this.language = language;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "changeLanguage";
    }
}
