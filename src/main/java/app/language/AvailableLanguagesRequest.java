/*
 * Describes a GET request to the availableLanguages path, relying on ForcibleRequest for the rest
 * of its behaviour.
 */
package app.language;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import app.webservice.HttpMethod;

public class AvailableLanguagesRequest extends ForcibleRequest {
    @Override
    public String getPath(){
        return "availableLanguages";
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }
}
