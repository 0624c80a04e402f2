/*
 * POST request to "pinBundle" that sends an id and a type string, both set by the constructor. Its
 * base path is inherited from ServiceRequest.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class PinBundleRequest extends ServiceRequest {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    public PinBundleRequest(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "pinBundle";
    }
}
