/*
 * Describes a POST to getStores under /v2 that carries a latitude and a longitude as doubles.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class StoresRequest extends ServiceRequest {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;


    /**
     * Takes latitude first, then longitude. Swapping them sends a different position, and the
     * compiler cannot catch it because both are double.
     */
    public StoresRequest(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "getStores";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }
}
