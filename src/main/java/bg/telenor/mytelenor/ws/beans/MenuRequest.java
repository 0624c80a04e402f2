/*
 * Forcible POST to menu under /v5 that asks for one menu by id and puts that id into its cache
 * key, so different ids yield different keys.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

/**
 * Menu Request object.
 */

public class MenuRequest extends ForcibleRequest {

    @SerializedName("id")
    private String id = "0";

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "menu";
    }

    @Override
    public String getBasePath() {
        return "/v5";
    }

    public MenuRequest(String id) {
        setId(id);
    }

    @Override
    public String getCacheKey() {
        // For id "5" the key is "menu-id-5"; a null id gives "menu-id-null".
        return String.format("%s-id-%s", getPath(), id);
    }

    public void setId(String id) {
        this.id = id;
    }
}
