/*
 * Builds a POST request that fetches the details of one pop-up by its id.
 */
package app.popup;

import app.config.ServerConfig;
import app.webservice.HttpMethod;
import bg.telenor.mytelenor.ws.beans.ServiceRequest;

public class PopUpDetailsRequest extends ServiceRequest {

    @com.google.gson.annotations.SerializedName("id")       private long id;

    public PopUpDetailsRequest(long id) {
        this.id = id;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getUrl()  {
        // For id 42 this yields the base URL and base path, then /getPopUpDetails?id=42.
        return String.format("%s/%s?id=%s", ServerConfig.getBaseUrl() + getBasePath(), getPath(), id);
    }

    @Override
    public String getPath() {
        return "getPopUpDetails";
    }

}
