package app.language;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;

import app.webservice.HttpMethod;

/**
 * GET request for the list of available languages.
 */
public class AvailableLanguagesRequest extends ForcibleRequest {
    @Override
    public String getPath(){
        return "availableLanguages";
    }

    @Override
    public String getPath(){
        // The endpoint is the bare path, with no prefix added.
        return String.format("%s", getPath());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }
}
