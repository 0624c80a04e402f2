/*
 * POST request to the "activateBundle" path. Gson serializes the bundle id given to the
 * constructor, plus an imsi that is supplied separately.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ActivateBundleRequest extends ServiceRequest {

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("bundleId")
    private String bundleId;

    public ActivateBundleRequest(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "activateBundle";
    }

    /**
     * The imsi field stays null until this is called, so call it before sending if the imsi must
     * be included.
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
